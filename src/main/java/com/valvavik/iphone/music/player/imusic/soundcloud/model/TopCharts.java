/*
 * A chart response: a list of wrappers that each hold one Song.
 */
package com.valvavik.iphone.music.player.imusic.soundcloud.model;

import java.util.ArrayList;

public class TopCharts {

    public ArrayList<Track> collection;

    public class Track {

        public Song track;
    }
}
