/*
 * Lets the user pick one topic for a test from two tabbed lists: the tutor's topics on page 0 and
 * all topics on page 1. The view pager is built first, and the lists are filled only after both
 * list fragments report ready. At that point the presenter fetches topics if none were passed in;
 * otherwise the passed lists are shown. Selecting in one list clears the other, so only one tab
 * holds a choice. Confirming writes the chosen topic into a cloned test and reports it to the host
 * through TopicSelectionListener.
 */
package fh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import co.classplus.app.ClassplusApplication;
import co.classplus.app.data.model.base.TestBaseModel;
import co.classplus.app.data.model.tests.Topic;
import co.classplus.app.ui.base.Selectable;
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity;
import co.thor.irjez.R;

import app.ui.permission.PermissionFragment;

import java.util.ArrayList;

import javax.inject.Inject;

import tabs.TabsPagerAdapter;

import app.databinding.FragmentTopicSelectionBinding;

import qc.BaseView;
import qc.TopicListFragment;

public class TopicSelectionFragment extends PermissionFragment implements TopicSelectionView, BaseView.AdapterCallback {

    public static final String TAG = TopicSelectionFragment.class.getSimpleName();

    private static final String PARAM_TEST = "param_test";
    private static final String PARAM_TUTOR_TOPICS = "param_tutor_topics";
    private static final String PARAM_ALL_TOPICS = "param_all_topics";
    private static final String PARAM_SELECTED_TOPIC = "param_selected_topic";
    public static final String PARAM_SELECTION_CONTAINING_FRAGMENT = "param_selection_containing_fragment";

    @Inject
    public TopicSelectionPresenter<TopicSelectionView> presenter;

    public TopicSelectionListener listener;

    public TestBaseModel test;
    public ArrayList<Topic> tutorTopics;
    public ArrayList<Topic> allTopics;
    public Selectable selectedTopic;
    public String selectionContainingFragment;
    public TopicListFragment tutorTopicsFragment;
    public TopicListFragment allTopicsFragment;
    public TabsPagerAdapter pagerAdapter;
    public FragmentTopicSelectionBinding binding;
    /**
     * Counts ready signals from the two list fragments; loading starts when it reaches exactly 2.
     */
    public int pendingLoadCount;

    /**
     * Tracks the visible page so confirmSelection knows which list's selection to use.
     */
    public TopicTab currentTab;

    /**
     * Everything is passed through the arguments bundle; the topic lists and selection may be
     * null, which makes fetchOrRefreshTopics fetch from the presenter instead.
     */
    public static TopicSelectionFragment newInstance(TestBaseModel test, ArrayList<Topic> tutorTopics,
                                                     ArrayList<Topic> allTopics, Selectable selectedTopic,
                                                     String selectionContainingFragment) {
        TopicSelectionFragment fragment = new TopicSelectionFragment();
        Bundle args = new Bundle();
        args.putParcelable(PARAM_TEST, test);
        args.putParcelableArrayList(PARAM_TUTOR_TOPICS, tutorTopics);
        args.putParcelableArrayList(PARAM_ALL_TOPICS, allTopics);
        args.putParcelable(PARAM_SELECTED_TOPIC, selectedTopic);
        args.putString(PARAM_SELECTION_CONTAINING_FRAGMENT, selectionContainingFragment);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered as the tutor list's selection listener, so a pick in the tutor tab clears the
     * all-topics tab.
     */
    private void onAllTopicsUpdated(String msg) {
        allTopicsFragment.resetSelection();
    }

    /**
     * Registered as the all-topics list's selection listener, the mirror of onAllTopicsUpdated.
     */
    private void onTutorTopicsUpdated(String msg) {
        tutorTopicsFragment.resetSelection();
    }

    /**
     * Whichever of the two ready callbacks runs second brings the count to 2 and triggers the
     * load.
     */
    private void onAllTopicsReady() {
        pendingLoadCount++;
        if (pendingLoadCount == 2) fetchOrRefreshTopics();
    }

    private void onTutorTopicsReady() {
        pendingLoadCount++;
        if (pendingLoadCount == 2) fetchOrRefreshTopics();
    }

    @Override
    public void onTopicsLoaded(ArrayList<Topic> tutorTopics, ArrayList<Topic> allTopics) {
        this.tutorTopics = tutorTopics;
        this.allTopics = allTopics;
        listener.setTutorTopics(tutorTopics);
        listener.setAllTopics(allTopics);

        pagerAdapter.updateTitles(getTabTitles());
        updateSelection();
    }

    @Override
    public void initViews(View view) {
        // confirmSelection changes `test`, so it edits a clone rather than the object held in the
        // arguments.
        TestBaseModel testOg = getArguments().getParcelable(PARAM_TEST);
        try {
            test = (TestBaseModel) testOg.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        tutorTopics = getArguments().getParcelableArrayList(PARAM_TUTOR_TOPICS);
        allTopics = getArguments().getParcelableArrayList(PARAM_ALL_TOPICS);
        selectedTopic = getArguments().getParcelable(PARAM_SELECTED_TOPIC);
        selectionContainingFragment = getArguments().getString(PARAM_SELECTION_CONTAINING_FRAGMENT);

        // Must run before the ready listeners are set, because it creates or finds the two list
        // fragments.
        setupViewPager();

        // Topics are loaded once both list fragments report they are ready
        allTopicsFragment.setOnReadyListener(() -> TopicSelectionFragment.this.onAllTopicsReady());
        tutorTopicsFragment.setOnReadyListener(() -> TopicSelectionFragment.this.onTutorTopicsReady());

        setupSubmitButton();
    }

    @Override
    public void dismissProgress() {
        binding.progressLayout.progressView.setVisibility(View.GONE);
        enableTouch();
    }

    @Override
    public void openTopicPreview(Topic topic) {
        startActivity(new Intent(requireContext(), CMSWebviewActivity.class)
                .putExtra("PARAM_CMS_URL", topic.getPreviewUrl()));
    }

    /**
     * Touch stays disabled until dismissProgress turns it back on.
     */
    @Override
    public void showProgress() {
        binding.progressLayout.progressView.setVisibility(View.VISIBLE);
        disableTouch2();
    }

    /**
     * Selection listeners and adapter callbacks are set here rather than in setupViewPager, so
     * they are attached only once both lists are ready. A server fetch happens only when both
     * lists are null; if either was supplied, the existing lists are shown as they are.
     */
    public final void fetchOrRefreshTopics() {
        tutorTopicsFragment.setOnSelectionChangedListener(this::onAllTopicsUpdated);
        tutorTopicsFragment.setAdapterCallback(this);

        allTopicsFragment.setOnSelectionChangedListener(this::onTutorTopicsUpdated);
        allTopicsFragment.setAdapterCallback(this);

        if (tutorTopics == null && allTopics == null) {
            presenter.fetchTopics(test.getChapterId(), test.getBatchId());
        } else {
            updateSelection();
        }
    }

    /**
     * Order matches the page positions, tutor first. For example, 3 tutor topics and 5 in total
     * give "<your topics label> (3)" and "<all topics label> (5)"; a null list counts as 0.
     */
    public final ArrayList<String> getTabTitles() {
        ArrayList<String> titles = new ArrayList<>();
        int allTopicsCount = (allTopics == null) ? 0 : allTopics.size();
        int tutorTopicsCount = (tutorTopics == null) ? 0 : tutorTopics.size();
        titles.add(TopicTab.TUTOR_TOPICS.toString() + " (" + tutorTopicsCount + ")");
        titles.add(TopicTab.ALL_TOPICS.toString() + " (" + allTopicsCount + ")");
        return titles;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for request 8324 confirms the current selection, as a submit click
        // would.
        if (requestCode == 8324 && resultCode == Activity.RESULT_OK) {
            confirmSelection();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement TopicSelectionListener; any other host fails fast on attach.
        if (context instanceof TopicSelectionListener) {
            listener = (TopicSelectionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTopicSelectionBinding.inflate(inflater, container, false);
        // Injects and attaches the presenter before any view logic can call it.
        setupInjection(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // presenter may still be null if the view was never created, hence the check.
        if (presenter != null) presenter.detachView();
        listener = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * With nothing selected on the current tab, only a message is shown and the host is not told.
     * Otherwise the item id must parse as an int, or parseInt throws, and the item is cast to
     * Topic. The host then receives the topic, the tab label and the updated test, in that order.
     */
    public void confirmSelection() {
        if (currentTab == TopicTab.ALL_TOPICS) {
            if (allTopicsFragment.getSelectedItem() == null) {
                showMessage(getString(R.string.select_topic_snackbar_msg));
            } else {
                selectedTopic = allTopicsFragment.getSelectedItem();
                selectionContainingFragment = TopicTab.ALL_TOPICS.toString();
                test.setBatchTestId(Integer.parseInt(selectedTopic.getItemId()));
                test.setTestName(selectedTopic.getItemName());
                test.setOnlineTestType(((Topic) selectedTopic).getOnlineTestType());
                listener.onTopicChosen(selectedTopic);
                listener.onTabChanged(selectionContainingFragment);
                listener.onTestUpdated(test);
            }
        } else {
            if (tutorTopicsFragment.getSelectedItem() == null) {
                showMessage(getString(R.string.select_topic_snackbar_msg));
            } else {
                selectedTopic = tutorTopicsFragment.getSelectedItem();
                selectionContainingFragment = TopicTab.TUTOR_TOPICS.toString();
                test.setBatchTestId(Integer.parseInt(selectedTopic.getItemId()));
                test.setTestName(selectedTopic.getItemName());
                test.setOnlineTestType(((Topic) selectedTopic).getOnlineTestType());
                listener.onTopicChosen(selectedTopic);
                listener.onTabChanged(selectionContainingFragment);
                listener.onTestUpdated(test);
            }
        }
    }

    /**
     * The same selected topic is offered to both lists, and the pager then turns to the tab named
     * by selectionContainingFragment. That name is compared with the localized all-topics label;
     * any other non-null value opens the tutor tab. When there is no selected topic, the current
     * page is left unchanged.
     */
    public final void updateSelection() {
        allTopicsFragment.setTopics(allTopics);
        tutorTopicsFragment.setTopics(tutorTopics);

        if (selectedTopic != null) {
            allTopicsFragment.setSelectedItem(selectedTopic);
            tutorTopicsFragment.setSelectedItem(selectedTopic);

            if (selectionContainingFragment != null) {
                if (selectionContainingFragment.equals(TopicTab.ALL_TOPICS.toString())) {
                    binding.viewPager.setCurrentItem(TopicTab.ALL_TOPICS.getName());
                } else {
                    binding.viewPager.setCurrentItem(TopicTab.TUTOR_TOPICS.getName());
                }
            }
        }
    }

    public final void setupSubmitButton() {
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
    }

    /**
     * The root view is also handed to the base class as its parent view.
     */
    public final void setupInjection(View rootView) {
        getPermissionComponent().inject(this);
        presenter.attachView(this);
        setParentView((ViewGroup) rootView);
    }

    /**
     * Needs binding to be inflated already. Page order is fixed here, tutor at 0 and all at 1, and
     * TopicTab's numbers match that order.
     */
    public final void setupViewPager() {
        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager());

        // ---- Tutor Topics ----
        pagerAdapter.addTitle(TopicTab.TUTOR_TOPICS.toString());
        // Reuses a list fragment the child fragment manager already holds for this pager slot and
        // creates an empty one only when none is found, so a re-created fragment does not get
        // duplicate pages.
        tutorTopicsFragment = (TopicListFragment)
                TabsPagerAdapter.findFragment(
                        getChildFragmentManager(),
                        binding.viewPager.getId(),
                        pagerAdapter.getPositionOf(TopicTab.TUTOR_TOPICS.toString())
                );
        if (tutorTopicsFragment == null) {
            tutorTopicsFragment = TopicListFragment.newInstance(new ArrayList<>(), true, false, true);
        }
        pagerAdapter.addFragment(tutorTopicsFragment);

        // ---- All Topics ----
        pagerAdapter.addTitle(TopicTab.ALL_TOPICS.toString());
        allTopicsFragment = (TopicListFragment) TabsPagerAdapter.findFragment(
                getChildFragmentManager(),
                binding.viewPager.getId(),
                pagerAdapter.getPositionOf(TopicTab.ALL_TOPICS.toString())
        );
        if (allTopicsFragment == null) {
            allTopicsFragment = TopicListFragment.newInstance(new ArrayList<>(), true, false, true);
        }
        pagerAdapter.addFragment(allTopicsFragment);

        // ---- Setup ViewPager ----
        binding.viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive so both lists can report ready and keep their selections when the
        // user switches tabs.
        binding.viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        // Add tab titles with counts
        pagerAdapter.updateTitles(getTabTitles());

        // Listen for page change
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any position other than 1 counts as the tutor tab.
                if (position == TopicTab.ALL_TOPICS.getName()) {
                    currentTab = TopicTab.ALL_TOPICS;
                } else {
                    currentTab = TopicTab.TUTOR_TOPICS;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Set default tab
        if (binding.viewPager.getCurrentItem() == TopicTab.ALL_TOPICS.getName()) {
            // onPageSelected fires only on a change, so the starting tab is read directly from the
            // pager.
            currentTab = TopicTab.ALL_TOPICS;
        } else {
            currentTab = TopicTab.TUTOR_TOPICS;
        }
    }


    /**
     * Implemented by the host; receives the loaded lists, the confirmed topic, the tab it came
     * from and the modified test.
     */
    public static interface TopicSelectionListener {
        void setTutorTopics(ArrayList<Topic> tutorTopics);

        void setAllTopics(ArrayList<Topic> allTopics);

        void onTopicChosen(Selectable topic);

        void onTabChanged(String tabName);

        void onTestUpdated(TestBaseModel test);
    }

    public enum TopicTab {
        /**
         * The number is the page index used with the view pager, not a display name.
         */
        ALL_TOPICS(1), TUTOR_TOPICS(0);

        private int name;

        TopicTab(int name) {
            this.name = name;
        }

        public int getName() {
            return name;
        }

        @Override
        public String toString() {
            // Labels are localized strings from the application context; updateSelection compares
            // against these labels, not against the enum constants.
            if (name == 1)
                return ClassplusApplication.getContext().getString(R.string.all_topics);
            else
                return ClassplusApplication.getContext().getString(R.string.your_topics);

        }
    }
}
