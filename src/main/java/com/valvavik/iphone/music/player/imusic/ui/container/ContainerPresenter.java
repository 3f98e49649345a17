/*
 * Loads songs, albums, artists and folders from the MusicLibrary data manager or from SoundCloud
 * requests, and pushes the results to the attached ContainerView. The SoundCloud requests run on
 * the io scheduler, deliver on the Android main thread, and show and hide a ProgressBar passed in
 * by the caller. Every subscription's Disposable goes into the inherited disposables. The
 * random-play helpers choose an entry, get its songs and hand them to shuffleAndPlay or playSongs,
 * which call the view's playSong and write the shuffle mode to preferences under KEY_SHUFFLE.
 */
package com.valvavik.iphone.music.player.imusic.ui.container;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.valvavik.iphone.music.player.imusic.R;
import com.valvavik.iphone.music.player.imusic.ads.MusicLibrary;
import com.valvavik.iphone.music.player.imusic.iMusicApplication;
import com.valvavik.iphone.music.player.imusic.model.Album;
import com.valvavik.iphone.music.player.imusic.model.Artist;
import com.valvavik.iphone.music.player.imusic.model.SongCollection;
import com.valvavik.iphone.music.player.imusic.service.MediaService;
import com.valvavik.iphone.music.player.imusic.soundcloud.SoundCloudApi;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.Song;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.TopCharts;
import com.valvavik.iphone.music.player.imusic.soundcloud.model.TrackEntity;
import com.valvavik.iphone.music.player.imusic.storage.AppSettings;
import com.valvavik.iphone.music.player.imusic.ui.BasePresenter;

import java.util.ArrayList;
import java.util.Random;

public class ContainerPresenter extends BasePresenter<ContainerView> {
  ContainerPresenter(MusicLibrary dataManager) {
    super(dataManager);
  }

  /**
   * For "trending" it shows the data manager's recent songs. For any other kind it shows the
   * downloaded songs. When the chosen list is null it fetches the top charts for that kind
   * instead, and the progress bar stays visible until that request finishes.
   */
  public void loadSongs(String kind, final ProgressBar progressBar) {
    progressBar.setVisibility(View.VISIBLE);
    if (kind.equals("trending")) {
      if(dataManager.getRecentSongs() == null){
        loadTopCharts(kind, progressBar);
        return;
      }
      progressBar.setVisibility(View.GONE);
      getView().showSongs(dataManager.getRecentSongs());
      return;
    }
    if(dataManager.getDownloadedSongs() == null){
      loadTopCharts(kind, progressBar);
      return;
    }
    progressBar.setVisibility(View.GONE);
    getView().showSongs(dataManager.getDownloadedSongs());
  }

  /**
   * Returns early on null or empty input. With 4 albums, nextInt(4) gives an index from 0 to 3,
   * and that album's songs are loaded and shuffled.
   */
  public void playRandomAlbum(ArrayList<Album> albums) {
    Random random = new Random();
    if (albums == null || albums.size() == 0) {
      return;
    }
    int position = random.nextInt(albums.size());
    this.loadAlbumSongs(albums.get(position).getId());
  }

  public void playRandomArtist(ArrayList<Artist> artists) {
    Random random = new Random();
    if (artists == null || artists.size() == 0) {
      return;
    }
    int position = random.nextInt(artists.size());
    this.loadArtistSongs(artists.get(position).getId());
  }

  /**
   * No schedulers are applied here, so the callbacks run on whatever thread the data manager's
   * Single emits on. The type tag is "TYPE_ALBUM_SONG" followed by the album id.
   */
  public void loadAlbumSongs(long albumId) {
    this.dataManager.getSongsByAlbum(iMusicApplication.getAppContext(), albumId)
        .subscribe(new SingleObserver<ArrayList<Song>>() {
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override public void onSuccess(ArrayList<Song> songs) {
            if (songs != null) {
              shuffleAndPlay(songs, "TYPE_ALBUM_SONG" + albumId);
            }
          }

          @Override public void onError(Throwable e) {

          }
        });
  }

  /**
   * Requests up to 50 tracks of the given genre, starting from the first result, from the public
   * SoundCloud API host.
   */
  public void loadGenreSongs(Context context, String genre, final ProgressBar progressBar) {
    progressBar.setVisibility(View.VISIBLE);
    new SoundCloudApi.Builder(context, "YOUR_SOUNDCLOUD_CLIENT_ID")
        .setHost("api.soundcloud.com")
        .build()
        .getListSong(TrackEntity.Filter.start()
            .byGenres(genre)
            .limit(50)
            .offset(0)
            .createOptions())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<ArrayList<Song>>() {
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          // The progress bar is hidden before the view check, so it is hidden even when no view is
          // attached.
          @Override public void onSuccess(ArrayList<Song> songs) {
            progressBar.setVisibility(View.GONE);
            if (getView() == null) {
              return;
            }
            getView().showSongs(songs);
          }

          @Override public void onError(Throwable e) {
            getView().showMessage(R.string.no_connect);
            progressBar.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Uses the api-v2 host to fetch up to 50 chart entries of the given kind across all genres. Each
   * entry's inner track becomes one song. A "trending" result is saved with saveQueue and any
   * other kind with saveRecentSongs, and then the list is shown.
   */
  private void loadTopCharts(final String kind, final ProgressBar progressBar) {
    new SoundCloudApi.Builder(iMusicApplication.appContext, "YOUR_SOUNDCLOUD_CLIENT_ID")
        .setHost("api-v2.soundcloud.com")
        .build()
        .fetchTopCharts(TrackEntity.Filter.start()
            .byKind(kind)
            .byGenres("all-music")
            .limit(50)
            .offset(0)
            .createOptions())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<TopCharts>() {
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override public void onSuccess(TopCharts topCharts) {
            progressBar.setVisibility(View.GONE);
            ArrayList<Song> songs = new ArrayList<>();
            if (getView() == null) {
              return;
            }
            for (TopCharts.Track track : topCharts.collection) {
              songs.add(track.track);
            }
            if(kind.equals("trending")) {
              dataManager.saveQueue(songs);
            } else {
              dataManager.saveRecentSongs(songs);
            }
            getView().showSongs(songs);
          }

          @Override public void onError(Throwable e) {
            getView().showMessage(R.string.no_connect);
            progressBar.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Works like loadAlbumSongs, but tags playback with "TYPE_ARTIST_SONG" followed by the artist
   * id.
   */
  public void loadArtistSongs(long id) {
    dataManager.getSongsByArtist(iMusicApplication.getAppContext(), id).subscribe(new SingleObserver<ArrayList<Song>>() {
      @Override public void onSubscribe(Disposable d) {
        disposables.add(d);
      }

      @Override public void onSuccess(ArrayList<Song> songs) {
        if (songs != null) {
          shuffleAndPlay(songs, "TYPE_ARTIST_SONG" + id);
        }
      }

      @Override public void onError(Throwable e) {

      }
    });
  }

  /**
   * Folder collections come from the data manager's getArtists call and are passed to showFolders.
   */
  public void loadFolders() {
    dataManager.getArtists(iMusicApplication.getAppContext())
        .subscribe(new SingleObserver<ArrayList<SongCollection>>() {
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override public void onSuccess(ArrayList<SongCollection> result) {
            getView().showFolders(result);
          }

          @Override public void onError(Throwable e) {

          }
        });
  }

  /**
   * Artists are read through the data manager's getAlbums call.
   */
  public void loadArtists() {
    dataManager.getAlbums(iMusicApplication.getAppContext())
        .subscribe(new SingleObserver<ArrayList<Artist>>() {
          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override public void onSuccess(ArrayList<Artist> artists) {
            getView().showArtists(artists);
          }

          @Override public void onError(Throwable e) {

          }
        });
  }

  /**
   * Plays only the first folder, starting at its first song, without shuffling.
   */
  public void playFolder(ArrayList<SongCollection> folders) {
    if (folders == null || folders.size() == 0) {
      return;
    }
    ArrayList<Song> songs = folders.get(0).getSongs();
    if (songs != null) {
      playSongs(songs, "TYPE_FOLDER_SONG");
    }
  }

  /**
   * Albums are read through the data manager's getPlaylists call.
   */
  public void loadAlbums() {
    dataManager.getPlaylists(iMusicApplication.getAppContext()).subscribe(new SingleObserver<ArrayList<Album>>() {
      @Override public void onSubscribe(Disposable d) {
        disposables.add(d);
      }

      @Override public void onSuccess(ArrayList<Album> albums) {
        getView().showAlbums(albums);
      }

      @Override public void onError(Throwable e) {

      }
    });
  }

  public void loadSavedSongs() {
    // The view is told the data is empty before the query starts, so stale content is cleared
    // while the load runs. A failure is shown as a short toast of the exception text.
    getView().onDataEmpty();
    dataManager.getSongs(iMusicApplication.getAppContext())
        .subscribe(new SingleObserver<ArrayList<Song>>() {

          @Override public void onSubscribe(Disposable d) {
            disposables.add(d);
          }

          @Override public void onSuccess(ArrayList<Song> result) {
            getView().showSongs(result);
          }

          @Override public void onError(Throwable e) {
            Toast.makeText(iMusicApplication.getAppContext(), e.toString(), Toast.LENGTH_SHORT)
                .show();
          }
        });
  }

  /**
   * The folder's index is appended to the type tag, so picking position 2 plays with the tag
   * "TYPE_FOLDER_SONG2".
   */
  public void playRandomFolder(ArrayList<SongCollection> listFolder) {
    if (listFolder == null || listFolder.size() == 0) {
      return;
    }
    Random random = new Random();
    int position = random.nextInt(listFolder.size());
    ArrayList<Song> songs = listFolder.get(position).getSongs();
    if (songs != null) {
      shuffleAndPlay(songs, "TYPE_FOLDER_SONG" + position);
    }
  }

  /**
   * Starts at a random song and passes its index as caseId: with 5 songs, nextInt(5) may give 3,
   * which plays songs.get(3) with caseId 3. The static shuffle mode is then set to 3 and stored
   * under KEY_SHUFFLE.
   */
  public void shuffleAndPlay(ArrayList<Song> songs, String type) {
    Random random = new Random();
    if (songs == null || songs.size() == 0) {
      return;
    }
    int position = random.nextInt(songs.size());
    getView().playSong(songs.get(position), position, type, songs);
    MediaService.shuffleMode = 3;
    AppSettings.getInstance(iMusicApplication.appContext).preferences.edit()
        .putInt("KEY_SHUFFLE", MediaService.shuffleMode)
        .apply();
  }

  /**
   * Starts at index 0 and stores the current shuffle mode unchanged, unlike shuffleAndPlay, which
   * overwrites it.
   */
  public void playSongs(ArrayList<Song> songs, String type) {
    if (songs == null || songs.size() == 0) {
      return;
    }
    getView().playSong(songs.get(0), 0, type, songs);
    AppSettings.getInstance(iMusicApplication.appContext).preferences.edit()
        .putInt("KEY_SHUFFLE", MediaService.shuffleMode)
        .apply();
  }
}
