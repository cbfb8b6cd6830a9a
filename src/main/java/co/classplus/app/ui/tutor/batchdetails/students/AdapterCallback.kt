package co.classplus.app.ui.tutor.batchdetails.students

/** Callbacks of a batch's details screens to their host. */
interface AdapterCallback {
    /** Marks a host that can hold the batch's tab fragments. */
    interface OnFragmentInteractionListener
}
