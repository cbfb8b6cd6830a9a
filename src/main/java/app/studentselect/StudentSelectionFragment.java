/*
 * Lets the user pick students from a batch. The batch code, set by newInstance, is read in
 * initViews and passed to the presenter. When the presenter reports the loaded list, a child
 * MultiItemSelectorFragment is added and filled once its view is ready. On save, the selected
 * items are cast to students and given to the host, which must implement StudentSelectionListener
 * or onAttach throws. In onCreateView, injection happens before the presenter is attached and
 * before the parent view is set.
 */
package app.studentselect;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.permission.PermissionFragment;

import co.classplus.app.data.model.base.StudentBaseModel;
import co.classplus.app.data.model.studentlist.StudentListModel;
import co.classplus.app.ui.base.Selectable;
import co.classplus.app.ui.common.utils.multiitemselector.MultiItemSelectorFragment;
import co.thor.irjez.R;

import app.databinding.FragmentStudentSelectBinding;

import java.util.ArrayList;

import javax.inject.Inject;

public class StudentSelectionFragment extends PermissionFragment implements StudentListView {

    public static final String TAG = StudentSelectionFragment.class.getSimpleName();

    @Inject
    public StudentSelectionPresenter<StudentListView> presenter;

    public StudentSelectionListener listener;
    public MultiItemSelectorFragment studentSelector;
    public FragmentStudentSelectBinding binding;

    public StudentSelectionFragment() {
        // Required empty public constructor
    }


    /**
     * Hands the loaded students to the selector and redraws it. This runs only from the view-ready
     * callback, when the selector can show them.
     */
    private void populateStudents(StudentListModel.StudentList studentListModels) {
        studentSelector.setItems(studentListModels.getStudents());
        studentSelector.refreshList();
    }

    private void onSaveClicked() {
        // The null check comes first, so getSelectedStudents never loops over a null list. An
        // empty selection shows a toast instead of calling the listener.
        if (studentSelector.getItems() == null || getSelectedStudents(studentSelector.getItems()).isEmpty()) {
            showToast(getString(R.string.select_at_least_one_student_double_exclamation));
        } else {
            listener.onStudentsSelected(getSelectedStudents(studentSelector.getItems()));
        }
    }

    /**
     * This is the only place the batch-code argument is set. A fragment built with the bare
     * constructor has no arguments for initViews to read.
     */
    public static StudentSelectionFragment newInstance(String batchCode) {
        StudentSelectionFragment fragment = new StudentSelectionFragment();
        Bundle args = new Bundle();
        args.putString("PARAM_BATCH_CODE", batchCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStudentListLoaded(StudentListModel.StudentList studentListModels) {
        addSelectorFragment();
        // The child transaction is committed asynchronously, so filling the list waits for the
        // selector's view-ready signal.
        studentSelector.setOnViewReadyListener(() -> populateStudents(studentListModels));
    }

    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        presenter.fetchStudents(bundle.getString("PARAM_BATCH_CODE"));
    }

    @Override
    public void dismissProgress() {
        binding.layoutProgress.container.setVisibility(View.GONE);
        enableTouch();
    }

    /**
     * Keeps selectables in their original order and casts each selected one to StudentBaseModel,
     * so any selected item of another type would throw ClassCastException.
     */
    public final ArrayList<StudentBaseModel> getSelectedStudents(ArrayList<Selectable> selectables) {
        ArrayList<StudentBaseModel> studentBaseModels = new ArrayList<>();
        for (Selectable selectable : selectables) {
            if (selectable.isSelected()) {
                studentBaseModels.add((StudentBaseModel) selectable);
            }
        }
        return studentBaseModels;
    }

    @Override
    public void showProgress() {
        binding.layoutProgress.container.setVisibility(View.VISIBLE);
        disableTouch2();
    }

    public final void setupView(View view) {
        // Injection must come before attachView, because presenter is unset until inject runs.
        getPermissionComponent().inject(this);
        presenter.attachView(this);

        // The inflated root, cast to ViewGroup, becomes the parent view used by the permission
        // base class.
        setParentView2((ViewGroup) view);
    }

    public final void addSelectorFragment() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Each load creates a new selector with an empty list. The real items arrive later through
        // populateStudents.
        studentSelector = MultiItemSelectorFragment.newInstance(new ArrayList<>(),
                getString(R.string.save_and_continue), true);
        studentSelector.setOnSaveClickListener(this::onSaveClicked);
        fragmentTransaction.add(R.id.frame_layout, studentSelector, MultiItemSelectorFragment.FRAGMENT_TAG);
        // Added to the back stack under the selector tag, so pressing back removes the selector
        // from this fragment.
        fragmentTransaction.addToBackStack(MultiItemSelectorFragment.FRAGMENT_TAG);
        // Commits even if the state has already been saved, and the addition may then be lost when
        // the fragment is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is the only place the selection is delivered, so attaching to any
        // other context fails at once.
        if (context instanceof StudentSelectionListener) {
            listener = (StudentSelectionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStudentSelectBinding.inflate(inflater, container, false);
        setupView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The listener is cleared here and again in onDetach, so no selection reaches the host
        // once the fragment is detached or destroyed.
        listener = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface StudentSelectionListener {
        void onStudentsSelected(ArrayList<StudentBaseModel> studentBaseModels);
    }
}
