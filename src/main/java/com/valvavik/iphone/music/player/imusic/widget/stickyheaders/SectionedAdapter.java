package com.valvavik.iphone.music.player.imusic.widget.stickyheaders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

/**
 * A list adapter made of sections: each is an optional header row, its item rows and an optional
 * (empty) footer row. Subclasses give the counts and the holders; the rows' adapter positions are
 * worked out here. After the sections change, call {@link #notifySectionsChanged()}.
 */
public abstract class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;
    static final int TYPE_FOOTER = 2;

    /** Adapter position of each section's first row; null until worked out again. */
    private int[] starts;
    private int rowCount;

    public static class SectionItemHolder extends RecyclerView.ViewHolder {
        public SectionItemHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SectionHeaderHolder extends RecyclerView.ViewHolder {
        public SectionHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getSectionCount();

    public abstract int getItemCountInSection(int section);

    public abstract boolean hasHeader(int section);

    public abstract boolean hasFooter(int section);

    public abstract SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindSectionHeader(SectionHeaderHolder holder, int section, int headerType);

    public abstract void bindSongItem(SectionItemHolder holder, int section, int itemIndex, int itemType);

    /** Works the row positions out again and redraws every row. */
    public void notifySectionsChanged() {
        starts = null;
        notifyDataSetChanged();
    }

    private int[] starts() {
        if (starts == null) {
            int count = getSectionCount();
            starts = new int[count];
            rowCount = 0;
            for (int i = 0; i < count; i++) {
                starts[i] = rowCount;
                rowCount += (hasHeader(i) ? 1 : 0) + getItemCountInSection(i) + (hasFooter(i) ? 1 : 0);
            }
        }
        return starts;
    }

    /** The adapter position of a section's header, its first row. */
    public int getSectionHeaderPosition(int section) {
        return starts()[section];
    }

    /** The section that holds the row at an adapter position. */
    public int getSectionForPosition(int position) {
        int found = Arrays.binarySearch(starts(), position);
        if (found < 0) {
            return -found - 2;
        }
        // Sections without rows start where the next one does: the last of them holds the row.
        while (found + 1 < starts.length && starts[found + 1] == position) {
            found++;
        }
        return found;
    }

    /** The index of a row within its section's items, or -1 for a header, -2 for a footer. */
    private int itemIndex(int position, int section) {
        int offset = position - starts()[section];
        if (hasHeader(section)) {
            if (offset == 0) {
                return -1;
            }
            offset--;
        }
        return offset < getItemCountInSection(section) ? offset : -2;
    }

    @Override
    public int getItemCount() {
        starts();
        return rowCount;
    }

    @Override
    public int getItemViewType(int position) {
        int index = itemIndex(position, getSectionForPosition(position));
        return index == -1 ? TYPE_HEADER : index == -2 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, 0);
        }
        if (viewType == TYPE_ITEM) {
            return onCreateItemViewHolder(parent, 0);
        }
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = getSectionForPosition(position);
        int index = itemIndex(position, section);
        if (index == -1) {
            bindSectionHeader((SectionHeaderHolder) holder, section, 0);
        } else if (index >= 0) {
            bindSongItem((SectionItemHolder) holder, section, index, 0);
        }
    }
}
