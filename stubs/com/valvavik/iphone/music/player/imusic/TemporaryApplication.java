package com.valvavik.iphone.music.player.imusic;

/*
 * TEMPORARY, branch issue4 only: stands in for src/main/.../Application.java while that file is
 * excluded (it needs the AppsFlyer stand-in of issue 3), so that iMusicApplication, MusicLibrary
 * and the storage classes compile. Delete this file when Application.java leaves the exclude list.
 */
class Application extends android.app.Application {
}
