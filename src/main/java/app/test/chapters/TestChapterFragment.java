/*
 * Hosts a chapter list as a child fragment so that a chapter can be picked for the test passed in
 * the arguments. initViews reads a cloned test, the chapter list and the current selection, then
 * adds the child into frame_layout. When the child asks to retry, the presenter loads chapters by
 * the test's subject and batch. setChapters stores a list, tells the host and refreshes the child.
 * On confirm, the chosen chapter's id and name are written into the cloned test, and the host is
 * told about the chapter and then the test.
 */
package app.test.chapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import co.classplus.app.data.model.base.NameId;
import co.classplus.app.data.model.base.TestBaseModel;
import co.classplus.app.ui.base.Selectable;
import co.thor.irjez.R;

import app.ui.permission.PermissionFragment;

import java.util.ArrayList;

import javax.inject.Inject;

import app.databinding.FragmentStudentSelectBinding;

import listeners.OnConfirmListener;

import chapterlist.ChapterListFragment;

public class TestChapterFragment extends PermissionFragment implements ChapterView {

    public static final String TAG = TestChapterFragment.class.getSimpleName();
    private static final String ARG_TEST = "param_test";
    private static final String ARG_CHAPTERS = "param_chapters_list";
    private static final String ARG_SELECTED_CHAPTER = "param_selected_chapter";
    /**
     * Callbacks the host activity must implement; onAttach rejects any other context.
     */
    public interface ChapterListener {
        void onTestSelected(TestBaseModel test);

        void onChapterSelected(Selectable chapter);

        void onChaptersUpdated(ArrayList<NameId> chapters);
    }

    public ChapterListener listener;
    public ArrayList<NameId> chapters;
    public Selectable selectedChapter;
    public TestBaseModel test;
    public ChapterListFragment chapterListFragment;

    public FragmentStudentSelectBinding binding;

    @Inject
    public ChapterPresenter<ChapterView> presenter;

    public TestChapterFragment() {
    }

    /**
     * Packs the three values into the arguments bundle for initViews to read; a null chapter list
     * or selection is stored as null.
     */
    public static TestChapterFragment newInstance(TestBaseModel test, ArrayList<NameId> chapters, Selectable selectedChapter) {
        TestChapterFragment fragment = new TestChapterFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_TEST, test);
        args.putParcelableArrayList(ARG_CHAPTERS, chapters);
        args.putParcelable(ARG_SELECTED_CHAPTER, selectedChapter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View binding) {
        // The test is cloned so that setting the chapter on confirm changes this copy, not the
        // instance in the arguments. On CloneNotSupportedException only the stack trace is printed
        // and test keeps its previous value.
        final TestBaseModel testBaseModel = getArguments().getParcelable(ARG_TEST);
        try {
            test = (TestBaseModel) testBaseModel.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        chapters = getArguments().getParcelableArrayList(ARG_CHAPTERS);

        selectedChapter = getArguments().getParcelable(ARG_SELECTED_CHAPTER);

        // Must come after chapters and selectedChapter are read, since the child is built from
        // them, and before the next line, which needs chapterListFragment to be set.
        addChapterFragment();

        chapterListFragment.setOnRetryListener(this::fetchTests);
    }

    @Override
    public void dismissProgress() {
        binding.progressLayout.progressBar.setVisibility(View.GONE);
        enableTouch();
    }

    @Override
    public void showProgress() {
        binding.progressLayout.progressBar.setVisibility(View.VISIBLE);
        // Touch input is blocked while progress shows and restored by dismissProgress.
        disableTouch2();
    }

    /**
     * Reads ids from the cloned test, so it relies on initViews having set test and on
     * injectAndBind having injected the presenter.
     */
    private void fetchTests() {
        presenter.loadTests(test.getSubjectId(),
                test.getBatchId());
    }

    /**
     * Pushes the stored list into the child; a null selection is skipped rather than sent to the
     * child.
     */
    public final void updateChapters() {
        chapterListFragment.setChapters(chapters);
        if (selectedChapter != null)
            chapterListFragment.setSelectedChapter(selectedChapter);

    }

    /**
     * Injection must run before attachView, because presenter is the injected field.
     */
    public final void injectAndBind(View view) {
        getPermissionComponent().inject(this);
        presenter.attachView(this);
        setParentView2((ViewGroup) view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host cannot receive chapter callbacks.
        if (context instanceof ChapterListener) {
            listener = (ChapterListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentStudentSelectBinding.inflate(inflater, container, false);
        injectAndBind(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // presenter stays null if the fragment is destroyed before onCreateView injected it, hence
        // the check.
        if (presenter != null)
            presenter.detachView();

        this.listener = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public final void addChapterFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // The child starts with the passed chapters and selection; with none it asks for them
        // through the retry listener.
        chapterListFragment = ChapterListFragment.newInstance(true, chapters != null ? chapters : new ArrayList<>(), false, true);
        chapterListFragment.setSelectedChapter(selectedChapter);
        chapterListFragment.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm without a selection only shows a message; the host is not called.
                if (chapterListFragment.getSelectedChapter() == null) {
                    showMessage(getString(R.string.text_select_chapterr));
                } else {
                    selectedChapter = chapterListFragment.getSelectedChapter();
                    // The item id is a string parsed as an int, so a non-numeric id throws
                    // NumberFormatException here. The host then gets the chapter first and the
                    // updated test second.
                    test.setChapterId(Integer.parseInt(selectedChapter.getItemId()));
                    test.setChapterName(selectedChapter.getItemName());
                    listener.onChapterSelected(selectedChapter);
                    listener.onTestSelected(test);
                }
            }
        });
        // The child is added under its TAG with a back stack entry of the same name; commit
        // schedules the transaction rather than running it at once.
        transaction.add(R.id.frame_layout, chapterListFragment, ChapterListFragment.TAG).addToBackStack(ChapterListFragment.TAG);
        transaction.commit();
    }

    @Override
    public void setChapters(ArrayList<NameId> chapters) {
        // The host is told before the child is refreshed, and both receive the same list instance.
        this.chapters = chapters;
        listener.onChaptersUpdated(chapters);
        updateChapters();
    }

}
