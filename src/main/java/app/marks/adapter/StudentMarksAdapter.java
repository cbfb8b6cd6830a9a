/*
 * Shows each student's test result in a RecyclerView in one of two modes, chosen for every row by
 * the editable flag: a read-only report row with marks, rank, duration and grade, or an entry row
 * with a present checkbox and a marks field. Entry rows write straight into the StudentMarks
 * objects held in students, so the caller reads the results back through getStudents. It uses
 * changedPositions and selectedCount to see which rows were touched and the net count of presence
 * toggles. With showSections on, the marks field is disabled and the total is rebuilt from the
 * row's section scores through the onMarksChanged callback. Report rows send taps either to
 * CMSWebviewActivity with the solution URL or to OnItemActionListener.
 */
package app.marks.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import co.classplus.app.data.model.tests.TestSections;
import co.classplus.app.data.model.tests.stats.StudentMarks;
import co.classplus.app.ui.student.cms.web.CMSWebviewActivity;
import co.thor.irjez.R;

import app.ui.permission.PermissionViewHolder;

import app.databinding.MarksEditItemBinding;
import app.databinding.MarksReportItemBinding;

import app.util.AppConstants;
import app.util.DateUtils2;
import app.util.Logger2;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class StudentMarksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The two view-type values only need to differ; getItemViewType ignores position, so every row
     * uses the same layout at any one time.
     */
    private static final int TYPE_EDIT = 33;
    private static final int TYPE_REPORT = 35;
    public Context context;
    public ArrayList<StudentMarks> students;
    public double totalMarks;
    public boolean editable;
    /**
     * Goes up by one when a present box is checked and down by one when unchecked, starting from 0
     * rather than from the students already present, so unchecking one loaded-present student on a
     * fresh adapter gives -1.
     */
    public int selectedCount = 0;
    public OnItemActionListener listener;
    public boolean showDuration = true;
    /**
     * Must be non-null, because the bind and click paths read it as a plain boolean.
     */
    public Boolean showSections;
    /**
     * Holds adapter positions, not student ids, of rows whose presence was toggled or that got a
     * non-zero typed mark; the set keeps each position once, and addStudents leaves it as it is.
     */
    public HashSet<Integer> changedPositions = new HashSet<>();

    public StudentMarksAdapter(Context context, ArrayList<StudentMarks> students, double totalMarks,
                               OnItemActionListener listener, boolean editable, Boolean showSections) {
        this.context = context;
        this.students = students;
        this.totalMarks = totalMarks;
        this.editable = editable;
        this.showSections = showSections;
        this.listener = listener;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public HashSet<Integer> getChangedPositions() {
        return changedPositions;
    }

    public ArrayList<StudentMarks> getStudents() {
        return students;
    }

    public void setShowDuration(boolean showDuration) {
        this.showDuration = showDuration;
        // A full rebind is needed because llDuration visibility is decided only inside
        // bindReportHolder.
        notifyItemRangeChanged(0, students.size());
    }

    public void setTotalMarks(double totalMarks) {
        this.totalMarks = totalMarks;
        // totalMarks is read only when the marks text changes, so this rebind is what makes rows
        // re-check against the new limit once their text is set again.
        notifyItemRangeChanged(0, students.size());
    }

    public void setShowSections(Boolean showSections) {
        this.showSections = showSections;
        notifyItemRangeChanged(0, students.size());
    }

    /**
     * With clear true the current list is emptied in place, so it must be non-null and must not be
     * the same list object as the argument, or addAll would add nothing; the null guard covers
     * only the append case.
     */
    public void addStudents(ArrayList<StudentMarks> students, boolean clear) {
        if (clear) {
            this.students.clear();
        } else {
            if (this.students == null) {
                this.students = new ArrayList<>();
            }
        }
        this.students.addAll(students);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public int getItemViewType(int position) {
        return editable ? TYPE_EDIT : TYPE_REPORT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final StudentMarks student = students.get(position);
        // The holder's own view type decides the binder, so a holder created in one mode is always
        // bound the matching way.
        if (holder.getItemViewType() == TYPE_EDIT) {
            bindEditableHolder(student, holder, position);
        } else {
            bindReportHolder(student, holder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_EDIT) {
            MarksEditItemBinding itemEditBinding = MarksEditItemBinding.inflate(inflater, parent, false);
            return new MarksEditViewHolder(itemEditBinding);
        } else {
            MarksReportItemBinding itemReportBinding = MarksReportItemBinding.inflate(inflater, parent, false);
            return new ReportViewHolder(itemReportBinding);
        }
    }

    // Bind the holder for tests/marks details
    public final void bindReportHolder(final StudentMarks student, final RecyclerView.ViewHolder holder, final int position) {
        ReportViewHolder reportViewHolder = (ReportViewHolder) holder;

        reportViewHolder.binding.tvName.setText(student.getName());

        ViewUtils.setProfileImage(reportViewHolder.binding.ivProfile, student.getImageUrl(), student.getName());

        if (student.getMarks() == null) {
            // Student is absent
            reportViewHolder.binding.tvAbsent.setVisibility(View.VISIBLE);

            // Only a false showDuration hides llDuration here; otherwise it keeps whatever
            // visibility a previous binding of this recycled holder left.
            if (!showDuration) {
                reportViewHolder.binding.llDuration.setVisibility(View.GONE);
            }

            reportViewHolder.binding.llRank.setVisibility(View.GONE);

            reportViewHolder.binding.tvDetails.setVisibility(View.GONE);
            reportViewHolder.binding.tvDuration.setText(R.string.n_a);
            reportViewHolder.binding.tvMarks.setText(R.string.n_a);
            reportViewHolder.binding.tvGrade.setText(R.string.n_a);

        } else {
            // Student is not absent
            reportViewHolder.binding.llScore.setVisibility(View.VISIBLE);

            // Label table, matching the routing in onDetailsClick: no solution and no sections
            // hides the link; no solution with sections shows section details; a solution without
            // sections shows view report; a solution with sections shows view details.
            if (TextUtils.isEmpty(student.getSolutionUrl())) {
                if (!showSections) {
                    reportViewHolder.binding.tvDetails.setVisibility(View.GONE);
                } else {
                    reportViewHolder.binding.tvDetails.setVisibility(View.VISIBLE);
                    reportViewHolder.binding.tvDetails.setText(R.string.section_details);
                }
            } else {
                if (!showSections) {
                    reportViewHolder.binding.tvDetails.setVisibility(View.VISIBLE);
                    reportViewHolder.binding.tvDetails.setText(R.string.view_report);
                } else {
                    reportViewHolder.binding.tvDetails.setVisibility(View.VISIBLE);
                    reportViewHolder.binding.tvDetails.setText(R.string.view_details);
                }
            }

            reportViewHolder.binding.llRank.setVisibility(View.GONE);

            // Rank 0 means no rank, so the row stays hidden.
            if (student.getRank() != 0) {
                // Set Ranks
                reportViewHolder.binding.llRank.setVisibility(View.VISIBLE);

                // Ranks 1 to 3 get a medal drawable and the text is hidden; any other rank shows
                // text instead, for example rank 7 becomes "#7".
                switch (student.getRank()) {
                    case 1:
                        reportViewHolder.binding.ivRank.setVisibility(View.VISIBLE);
                        reportViewHolder.binding.tvRank.setVisibility(View.GONE);
                        reportViewHolder.binding.ivRank.setImageDrawable(Logger2.getDrawable(R.drawable.ic_leaderboard_first, context));
                        break;
                    case 2:
                        reportViewHolder.binding.ivRank.setVisibility(View.VISIBLE);
                        reportViewHolder.binding.tvRank.setVisibility(View.GONE);
                        reportViewHolder.binding.ivRank.setImageDrawable(Logger2.getDrawable(R.drawable.ic_leaderboard_second, context));
                        break;
                    case 3:
                        reportViewHolder.binding.ivRank.setVisibility(View.VISIBLE);
                        reportViewHolder.binding.tvRank.setVisibility(View.GONE);
                        reportViewHolder.binding.ivRank.setImageDrawable(Logger2.getDrawable(R.drawable.ic_leaderboard_third, context));
                        break;
                    default:
                        reportViewHolder.binding.ivRank.setVisibility(View.GONE);
                        reportViewHolder.binding.tvRank.setVisibility(View.VISIBLE);
                        reportViewHolder.binding.tvRank.setText(String.format("#%d", student.getRank()));
                        break;
                }
            } else {
                // No rank set
                reportViewHolder.binding.llRank.setVisibility(View.GONE);
            }

            reportViewHolder.binding.tvAbsent.setVisibility(View.GONE);

            // validate for duration if valid show else show n/a
            if (DateUtils2.isNotEmpty(student.getDuration()) && !student.getDuration().equals("00:00:00")) {
                reportViewHolder.binding.llDuration.setVisibility(View.VISIBLE);
                reportViewHolder.binding.tvDuration.setText(DateUtils2.formatDuration(student.getDuration()));

            } else {
                reportViewHolder.binding.tvDuration.setText(R.string.n_a);
                reportViewHolder.binding.llDuration.setVisibility(View.GONE);
            }
            // Two decimals in the device locale, for example 12.5 shows as "12.50", or "12,50"
            // where the comma is the decimal sign.
            reportViewHolder.binding.tvMarks.setText(String.format(Locale.getDefault(), "%.2f", student.getMarks()));
            if (DateUtils2.isNotEmpty(student.getGrade())) {
                reportViewHolder.binding.llGrade.setVisibility(View.VISIBLE);
                reportViewHolder.binding.tvGrade.setText(student.getGrade());
            } else {
                reportViewHolder.binding.llGrade.setVisibility(View.GONE);
            }

        }
    }

    // Bind the holder to enter marks and manual evaluation
    public final void bindEditableHolder(final StudentMarks student, final RecyclerView.ViewHolder holder, final int position) {
        final MarksEditViewHolder editHolder = (MarksEditViewHolder) holder;

        editHolder.binding.tvName.setText(student.getName());

        ViewUtils.setProfileImage(editHolder.binding.ivProfile, student.getImageUrl(), student.getName());

        // The section list is rebuilt on every bind because this holder is reused for other
        // students; the typed field is disabled because the total comes from section scores.
        if (showSections) {
            editHolder.sectionsAdapter.clearSections();
            editHolder.sectionsAdapter.addSections(student.getSectionsList());
            editHolder.sectionsAdapter.setSelectedPosition(student.getStudentId());
            // Only a present student's sections take marks.
            editHolder.sectionsAdapter.setEditable(student.getMarks() != null);
            editHolder.binding.etMarks.setEnabled(false);

            if (student.getMarks() == null) {
                editHolder.binding.etMarks.setText("-");
                editHolder.binding.cbPresent.setChecked(false);
                // Binding also writes isPresent back from the marks, so a shown row's isPresent
                // agrees with whether marks is null.
                student.setIsPresent(AppConstants.YesNo.NO.getValue());
            } else {
                editHolder.binding.cbPresent.setChecked(true);
                student.setIsPresent(AppConstants.YesNo.YES.getValue());

                // A negative mark is the -1 written by afterTextChanged for cleared or rejected
                // input. With the watcher attached, this empty setText runs afterTextChanged,
                // which turns that -1 into 0.
                if (student.getMarks() < 0) {
                    editHolder.binding.etMarks.setText("");
                } else {
                    editHolder.binding.etMarks.setText(String.format(Locale.getDefault(), "%.2f", student.getMarks()));
                }
            }
        } else {
            if (student.getMarks() == null) {
                student.setIsPresent(AppConstants.YesNo.NO.getValue());
                editHolder.binding.etMarks.setText("-");
                editHolder.binding.etMarks.setEnabled(false);
                editHolder.binding.cbPresent.setChecked(false);
            } else {
                editHolder.binding.cbPresent.setChecked(true);
                student.setIsPresent(AppConstants.YesNo.YES.getValue());
                editHolder.binding.etMarks.setEnabled(true);
                if (student.getMarks() < 0) {
                    editHolder.binding.etMarks.setText("");
                } else {
                    editHolder.binding.etMarks.setText(String.format(Locale.getDefault(), "%.2f", student.getMarks()));
                }
            }
        }

        // The listener is replaced on each bind and captures this bind's student and position, so
        // it records the position the row had when it was bound.
        editHolder.binding.cbPresent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean present = ((CheckBox) v).isChecked();
                if (present) {
                    // Checking the box starts marks at 0, so the negative branch below is never
                    // taken here; the field shows "0.00", which the watcher reads back as 0.
                    student.setMarks(0f);
                    student.setIsPresent(AppConstants.YesNo.YES.getValue());
                    changedPositions.add(position);
                    selectedCount++;
                    if (showSections) {
                        editHolder.sectionsAdapter.setEditable(true);
                        editHolder.binding.etMarks.setEnabled(false);
                    } else {
                        editHolder.binding.etMarks.setEnabled(true);
                    }

                    if (student.getMarks() < 0) {
                        editHolder.binding.etMarks.setText("");
                    } else {
                        editHolder.binding.etMarks.setText(String.format(Locale.getDefault(), "%.2f", student.getMarks()));
                    }
                } else {
                    if (showSections) {
                        editHolder.sectionsAdapter.setEditable(false);
                    }
                    // Null marks is how an absent student is represented throughout, and the bind
                    // paths rely on it.
                    student.setMarks(null);
                    student.setIsPresent(AppConstants.YesNo.NO.getValue());
                    selectedCount--;
                    changedPositions.add(position);
                    editHolder.binding.etMarks.setEnabled(false);
                    editHolder.binding.etMarks.setText("-");
                }
            }
        });

        // The last row gets a Done key and all others Next, so the keyboard walks down the list
        // and closes on the final row.
        if (students.size() - 1 == position) {
            editHolder.binding.etMarks.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            editHolder.binding.etMarks.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }

    }

    public interface OnItemActionListener {
        /**
         * hasSolution is true when the student's solution URL is non-empty.
         */
        void onItemAction(StudentMarks studentMarks, boolean hasSolution);
    }

    /**
     * Its click handlers are set once in the constructor and look up the student by the holder's
     * current position at click time.
     */
    public class ReportViewHolder extends PermissionViewHolder {
        public MarksReportItemBinding binding;

        public ReportViewHolder(MarksReportItemBinding binding) {
            super(context, binding.getRoot());
            this.binding = binding;
            binding.tvDetails.setOnClickListener(this::onDetailsClick);
            binding.getRoot().setOnClickListener(this::onItemClick);
        }

        private void onDetailsClick(View view) {
            // get current position
            int pos = getAbsoluteAdapterPosition();
            // NO_POSITION occurs while the row is being removed or the layout is pending, so the
            // tap is dropped.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            // get corresponding student at that position
            StudentMarks student = students.get(pos);

            // A missing solution with sections off does nothing, so this tap and the hidden link
            // agree.
            if (TextUtils.isEmpty(student.getSolutionUrl())) {
                if (showSections) {
                    // no solution: notify the listener when sections are shown
                    listener.onItemAction(student, false);
                }
            } else {
                if (!showSections) {
                    // open the solution in the cms webview activity
                    context.startActivity(new Intent(context, CMSWebviewActivity.class)
                            .putExtra("PARAM_CMS_URL", student.getSolutionUrl()));
                } else {
                    // solution available: notify the listener when sections are shown
                    listener.onItemAction(student, true);
                }
            }
        }

        /**
         * Uses the same routing as onDetailsClick, so a tap anywhere on the row has the same
         * effect as tapping the link.
         */
        private void onItemClick(View view) {
            // get current position
            int pos = getAbsoluteAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            // get corresponding student at that position
            StudentMarks student = students.get(pos);

            if (TextUtils.isEmpty(student.getSolutionUrl())) {
                if (showSections) {
                    // no solution: notify the listener when sections are shown
                    listener.onItemAction(student, false);
                }
            } else {
                if (!showSections) {
                    // open the solution in the cms webview activity
                    context.startActivity(new Intent(context, CMSWebviewActivity.class)
                            .putExtra("PARAM_CMS_URL", student.getSolutionUrl()));
                } else {
                    // solution available: notify the listener when sections are shown
                    listener.onItemAction(student, true);
                }
            }
        }
    }

    /**
     * Serves both as the marks field's text watcher and as the section adapter's callback, and
     * both write to the student at the holder's current position.
     */
    public class MarksEditViewHolder extends PermissionViewHolder implements TextWatcher, TestSectionsAdapter.OnMarksChangedListener {
        public MarksEditItemBinding binding;
        public TestSectionsAdapter sectionsAdapter;

        public MarksEditViewHolder(MarksEditItemBinding binding) {
            super(context, binding.getRoot());
            this.binding = binding;

            // The watcher and section adapter are set up once, when the holder is created.
            // Changing editable later does not add or remove the watcher on existing holders; the
            // section adapter is made even with sections off, as setShowSections can turn them on.
            if (editable) {
                // Only holders created while editable get the watcher; changing editable later
                // does not add it to or remove it from holders already made.
                binding.etMarks.addTextChangedListener(this);
            }

            // Starts with an empty list; bindEditableHolder fills it for each student.
            sectionsAdapter = new TestSectionsAdapter(context, new ArrayList<>(), this);
            binding.rvSections.setAdapter(sectionsAdapter);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Cases: empty text gives 0; a lone dot or comma clears the field and gives -1; "-" is the
         * absent placeholder set during bind and is ignored; anything else is parsed as a number.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            int position = getAbsoluteAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            final StudentMarks student = students.get(position);
            if (TextUtils.isEmpty(editable)) {
                student.setMarks(0f);
            } else if (editable.toString().equals(".") || editable.toString().equals(",")) {
                binding.etMarks.setText("");
                student.setMarks(-1f);
            } else if (editable.toString().equals("-")) {
                return;
            } else {
                // A comma is turned into a dot first, so "7,5" is read as 7.5.
                float marks = Float.parseFloat(String.valueOf(editable).replace(",", "."));
                // For example, 55 with a total of 50 shows the toast, clears the field and stores
                // -1; a value equal to the total is accepted.
                if (marks > totalMarks) {
                    showToast(context.getString(R.string.marks_cannot_be_greater_than_total_marks_exclamation));
                    handleDenied();
                    // setMarks(-1f) must follow setText, because setText re-enters this watcher
                    // with empty text and sets 0 first; this order leaves -1.
                    binding.etMarks.setText("");
                    student.setMarks(-1f);
                } else if (marks == 0) {
                    student.setMarks(0f);
                } else {
                    student.setMarks(marks);
                    // add it to changed positions only when marks is not zero
                    changedPositions.add(position);
                }
            }
        }

        @Override
        public void onMarksChanged() {
            int pos = getAbsoluteAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }

            double marks = 0;

            // Sections with no scored marks add nothing, so a list with no scored sections gives
            // 0.
            for (TestSections data : students.get(pos).getSectionsList()) {
                if (data.getScoredMarks() != null) {
                    marks += data.getScoredMarks();
                }
            }
            students.get(pos).setMarks((float) marks);
            // String.valueOf gives text like "12.5" rather than "12.50". If the watcher is
            // attached, this text goes back through afterTextChanged, so a section total above
            // totalMarks is rejected there and stored as -1.
            binding.etMarks.setText(String.valueOf(students.get(pos).getMarks()));
        }
    }
}
