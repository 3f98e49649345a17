/*
 * Callbacks the container presenter uses to hand loaded songs, artists, folders and albums to the
 * screen and to ask it to start playback. The screen implements these methods and the presenter
 * calls them on the attached view.
 */
package com.valvavik.iphone.music.player.imusic.ui.container;

import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.model.SongCollection;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.ui.BaseView;

import java.util.ArrayList;

public interface ContainerView extends BaseView {

  void showSongs(ArrayList<Song> songs);

  void showArtists(ArrayList<Artist> artists);

  void showFolders(ArrayList<SongCollection> folders);

  void showAlbums(ArrayList<Album> albums);

  /**
   * caseId is the index of the song in listSong: shuffleAndPlay passes the random position, and
   * playSongs passes 0.
   */
  void playSong(Song songs, int caseId, String type,  ArrayList<Song> listSong);
}
