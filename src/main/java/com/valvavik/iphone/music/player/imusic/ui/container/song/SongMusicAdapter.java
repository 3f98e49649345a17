/*
 * Groups songs into lettered sections for a sticky-header list: groupSongs copies the list, walks
 * it once and starts a new section whenever the first letter of the title (sortMode 0) or of the
 * artist (any other mode) changes. sortBy sorts a copy of the current songs by title or artist and
 * regroups it, findSectionIndex maps a letter to a section for the SideBar, and the bind callbacks
 * draw headers and rows. Taps play the tapped song from the whole list; long presses report it to
 * the select listener.
 */
package com.valvavik.iphone.music.player.imusic.ui.container.song;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.image.AppUtils;
import com.valvavik.iphone.music.player.imusic.image.ImageLoader;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.theme.ThemeManager;
import com.valvavik.iphone.music.player.imusic.ui.PlaySongListener;
import com.valvavik.iphone.music.player.imusic.ui.SongSelectListener;
import com.valvavik.iphone.music.player.imusic.widget.stickyheaders.SectionedAdapter;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Pattern;

public class SongMusicAdapter extends SectionedAdapter {
    /**
     * Scratch list for sortBy; groupSongs cannot be given songs itself, because it clears songs
     * before copying its argument.
     */
    private ArrayList<Song> allSongs = new ArrayList<>();
    /**
     * Flat copy of the last grouped list in section order; SongItem indexes point into it, and it
     * is passed whole to playSong.
     */
    private ArrayList<Song> songs = new ArrayList<>();
    /**
     * Sections in the order their first songs appear; each title is a single uppercase letter or
     * "#".
     */
    private ArrayList<SongSection> sections = new ArrayList<>();
    private PlaySongListener songListener;
    private SongSelectListener longClickListener;
    private int sortMode;

    public SongMusicAdapter(int sortMode) {
        this.sortMode = sortMode;
    }

    private String removeDiacritics(String str) {
        // NFD splits accented letters into a base letter plus combining marks, which the pattern
        // then deletes, so "ÉTÉ" becomes "ETE". Đ and đ have no such decomposition, so they are
        // mapped to D by hand first.
        String nfdNormalizedString = Normalizer.normalize( str.replace( "Đ","D" ).replace( "đ","d" ) , Normalizer.Form.NFD );
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(nfdNormalizedString).replaceAll("");
    }

    /**
     * Linear search for the first section whose title equals key, or -1 when none matches or there
     * are no sections; when one letter owns several runs, only the first run is found.
     */
    public int findSectionIndex(String key) {
        if (sections == null) {
            return -1;
        }
        if (sections.size() == 0) {
            return -1;
        }
        for (int i = 0; i < sections.size(); i++) {
            if (key.equals( sections.get( i ).title )) {
                return i;
            }
        }
        return -1;
    }

    public SongMusicAdapter.SongViewHolder createSongViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_media, parent, false );
        return new SongViewHolder( view );
    }

    public void setSongListener(PlaySongListener songListener) {
        this.songListener = songListener;
    }

    public void setLongClickListener(SongSelectListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public class SongViewHolder extends SectionItemHolder {
        @BindView(R.id.scrollView)
        ImageView imageSong;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtArtist)
        TextView txtArtist;
        @BindView(R.id.line)
        View line;

        public SongViewHolder(View itemView) {
            super( itemView );

            ButterKnife.bind( this, itemView );

            ThemeManager.getInstance().applyTextTheme( txtName );
            ThemeManager.getInstance().applyLineTheme( line );
        }

        public void bindSong(Song song) {
            ImageLoader.loadArtwork( itemView.getContext(), song.getArtwork_url(), song.getArtistSong(), imageSong, R.drawable.ic_music );

            txtName.setText( song.getTitle() );
            txtArtist.setText( song.getArtistSong() );
        }
    }

    @Override
    public void bindSectionHeader(SectionHeaderHolder h, int section, int position) {
        SongHeaderViewHolder holder = (SongHeaderViewHolder) h;
        SongSection sec = sections.get( section );
        holder.titleView.setText( sec.title );
    }

    @Override
    public void bindSongItem(SectionItemHolder h, int section, int itemIndex, int itemType) {
        SongViewHolder holder = (SongViewHolder) h;
        // section and itemIndex come from the base adapter and select the SongItem stored by
        // groupSongs.
        final SongItem item = sections.get( section ).items.get( itemIndex );
        holder.bindSong( item.getSong() );

        holder.itemView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item.getIndex() is the song's position in the flat songs list, which is passed
                // whole along with it.
                songListener.playSong( item.getSong(), item.getIndex(), "TYPE_ALL_SONG", -1, songs );
            }
        } );

        holder.itemView.setOnLongClickListener( new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longClickListener.onSongSelected( item.getSong(), item.getIndex() );
                // Returning true consumes the long press, so lifting the finger afterwards
                // does not also run the click listener.
                return true;
            }
        } );
    }

    public class SongHeaderViewHolder extends SectionHeaderHolder {
        TextView titleView;

        public SongHeaderViewHolder(View headerView) {
            super( headerView );

            titleView = headerView.findViewById( R.id.section_text);
            ThemeManager.getInstance().applyViewTheme( titleView );
            ThemeManager.getInstance().applyTextTheme( titleView );
        }
    }

    public void groupSongs(ArrayList<Song> songs) {
        this.songs.clear();
        this.songs.addAll( songs );

        sections.clear();
        // c is always a letter or '#', never '\0', so the first song always opens a new section.
        char sectionChar = '\0';
        SongSection currentSection = null;

        for (int i = 0; i < songs.size(); i++) {
            Song song = songs.get( i );
            Character c;

            // Section key is the first letter of the title or artist, '#' for anything else
            if (sortMode == 0) {
                // In mode 0, the titles "apple", "Ánima", "10 Days", "Bee" give keys A, A, #, B
                // and so sections A (2 songs), # (1) and B (1). charAt(0) needs a non-empty title
                // or artist.
                c = removeDiacritics( song.getTitle().toUpperCase() ).charAt( 0 );
                if (!Character.isLetter( c )) c = '#';
            } else {
                c = removeDiacritics( song.getArtistSong().toUpperCase() ).charAt( 0 );
                if (!Character.isLetter( c )) c = '#';
            }

            // Only a change from the previous song's key closes a section, so sections follow runs
            // in list order rather than distinct letters.
            if (c != sectionChar) {
                if (currentSection != null) {
                    // A finished section is added only when the next one starts; the last one is
                    // added after the loop.
                    sections.add( currentSection );
                }

                currentSection = new SongSection();
                currentSection.title = String.valueOf( c );
                sectionChar = c;
            }

            if (currentSection != null) {
                currentSection.items.add( new SongItem( i, song ) );
            }
        }

        if (currentSection != null) {
            sections.add( currentSection );
        }
        notifySectionsChanged();
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    public SongMusicAdapter.SongHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.item_section_header, parent, false );
        return new SongHeaderViewHolder( view );
    }

    @Override
    public int getItemCountInSection(int section) {
        return sections.get( section ).items.size();
    }

    @Override
    public boolean hasFooter(int section) {
        return false;
    }

    @Override
    public SectionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder( parent, viewType );
    }

    @Override
    public SectionItemHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createSongViewHolder( parent, viewType );
    }

    /**
     * Every section has a header and none has a footer, so each section takes one header position
     * plus its song rows.
     */
    @Override
    public boolean hasHeader(int section) {
        return true;
    }

    public void sortBy(int sort) {
        this.sortMode = sort;
        if (songs == null) return;

        allSongs.clear();
        // Copying into allSongs first matters: groupSongs clears songs before reading its
        // argument, so sorting songs and passing it directly would leave an empty list.
        allSongs.addAll( songs );
        Comparator comparator;

        switch (sort) {
            // Any value other than 1 falls through to the title comparison.
            default:
            case 0:
                comparator = new Comparator<Song>() {
                    @Override
                    public int compare(Song x, Song y) {
                        return AppUtils.compareText( x.getTitle(), y.getTitle() );
                    }
                };
                break;
            case 1:
                comparator = new Comparator<Song>() {
                    @Override
                    public int compare(Song x, Song y) {
                        return AppUtils.compareText( x.getArtistSong(), y.getArtistSong() );
                    }
                };
                break;
        }

        Collections.sort( allSongs, comparator );
        // For modes 0 and 1, grouping keys on the same field the list was just sorted by, because
        // sortMode was set at the top.
        groupSongs(allSongs);
    }

    private class SongItem {
        int index;
        Song song;

        public SongItem(int index, Song song) {
            this.index = index;
            this.song = song;
        }

        public int getIndex() {
            return index;
        }

        public Song getSong() {
            return song;
        }
    }

    private class SongSection {
        String title;
        ArrayList<SongItem> items = new ArrayList<>();
    }
}
