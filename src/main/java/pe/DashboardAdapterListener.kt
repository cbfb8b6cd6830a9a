package pe

/** What the dashboard and its batch-tests list ask of the dashboard's presenter. */
interface DashboardAdapterListener<V : DashboardView> {

    fun getMvpView(): V

    /** The attached view. */
    val view: V
        get() = getMvpView()

    fun loadDashboard()

    /**
     * batchCode may be null.
     */
    fun loadBatchTests(batchCode: String?)

    fun onRetry(data: android.os.Bundle?, apiTag: String?)

    /** A server (UTC) time as the app shows a date and time. */
    fun formatDateTime(timeInUTC: String?): String
}
