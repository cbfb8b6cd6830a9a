/*
 * RecyclerView adapter that lists sections numbered from 1 with their question counts and, when
 * built as selectable, marks one chosen row. A click on a row records its position, tells the
 * optional listener which section was picked and redraws every row, so only that row shows the
 * selected icon. The list passed in is kept, not copied, so clear and addSections also change the
 * caller's list.
 */
package app.sections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemSectionBinding;
import app.util.ViewUtils;
import co.classplus.app.data.model.cms.base.SectionBaseModel;
import co.thor.irjez.R;

import java.util.ArrayList;

public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {

    public ArrayList<SectionBaseModel> sections;
    public LayoutInflater inflater;
    public boolean selectable;
    /**
     * Starts at 0, so in selectable mode the first row shows as chosen before any click.
     */
    public int selectedPosition;
    public SectionSelectListener listener;

    public SectionAdapter(Context context, ArrayList<SectionBaseModel> sections, boolean selectable) {
        this.sections = sections;
        inflater = LayoutInflater.from(context);
        this.selectable = selectable;
    }

    public void clear() {
        sections.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final SectionViewHolder holder, int position) {
        SectionBaseModel section = sections.get(position);

        // The badge shows the position plus one, so the first section is numbered 1.
        ViewUtils.setBadgeText(holder.getBinding().numberText, null, String.valueOf(position + 1));
        holder.getBinding().nameText.setText(section.getName());
        holder.getBinding().questionsText.setText(holder.itemView.getContext().getString(R.string.label_x_questions, section.getNumberOfQuestions()));

        // In non-selectable mode the icon's visibility is never changed here and stays as the
        // layout sets it.
        if (selectable) {
            if (position == selectedPosition) {
                holder.getBinding().selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.getBinding().selectedIcon.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SectionViewHolder(ItemSectionBinding.inflate(inflater, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public void addSections(ArrayList<SectionBaseModel> sectionArrayList) {
        sections.addAll(sectionArrayList);
        notifyDataSetChanged();
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {
        public ItemSectionBinding binding;

        public SectionViewHolder(@NonNull ItemSectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or rebound,
            // and such clicks are ignored.
            if (selectable && getAdapterPosition() != RecyclerView.NO_POSITION) {
                selectedPosition = getAdapterPosition();
                if (listener != null) {
                    listener.onSectionSelected(sections.get(getAdapterPosition()));
                }
                // Every row is redrawn because the row selected before must hide its icon, and its
                // old position is not stored anywhere else.
                notifyDataSetChanged();
            }
        }

        public ItemSectionBinding getBinding() {
            return binding;
        }
    }

    /**
     * Assigned through the public listener field and null unless set; clicks still move the
     * selection when it is null.
     */
    public interface SectionSelectListener {
        void onSectionSelected(SectionBaseModel sectionBaseModel);
    }
}
