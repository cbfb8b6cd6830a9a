// Stand-in for DiscreteScrollView's InfiniteScrollAdapter (no registry here serves the library).
// Wraps an adapter so its items repeat endlessly: adapter positions are mapped back onto the
// wrapped adapter's positions, and a DiscreteScrollView it is set on starts in the middle.
package com.yarolegovich.discretescrollview;

import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private static final int CENTER = Integer.MAX_VALUE / 2;

    private final RecyclerView.Adapter<T> wrapped;
    private DiscreteScrollView scrollView;

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                scrollToMiddle();
            }
        });
    }

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    /** The wrapped adapter's position of the item the scroll view has centred. */
    public int getRealCurrentPosition() {
        int current = scrollView != null ? scrollView.getCurrentItem() : middle();
        return toRealPosition(current);
    }

    private boolean loops() {
        return wrapped.getItemCount() > 1;
    }

    private int middle() {
        int count = wrapped.getItemCount();
        return loops() ? CENTER - CENTER % count : 0;
    }

    private int toRealPosition(int position) {
        int count = wrapped.getItemCount();
        return count == 0 ? 0 : position % count;
    }

    private void scrollToMiddle() {
        if (scrollView != null) {
            scrollView.scrollToPosition(middle());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
        // Any other RecyclerView is accepted here and is never scrolled to the middle; the
        // library's adapter throws when it is not attached to a DiscreteScrollView.
        if (recyclerView instanceof DiscreteScrollView) {
            scrollView = (DiscreteScrollView) recyclerView;
            scrollToMiddle();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
        if (recyclerView == scrollView) {
            scrollView = null;
        }
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        wrapped.onBindViewHolder(holder, toRealPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(toRealPosition(position));
    }

    @Override
    public int getItemCount() {
        return loops() ? Integer.MAX_VALUE : wrapped.getItemCount();
    }
}
