package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for Android's media store under Robolectric: a content provider for authority "media"
 * over SQLite tables of audio, albums and artists, with the MediaStore column names. It is filled
 * from a folder of audio files the way the media scanner fills it: title, artist, album and
 * length from the file's ID3v2 tag; without one, the file name, "<unknown>" and the folder name.
 * Queries run as given (selection, arguments, sort order such as "RANDOM() LIMIT 10").
 * Start it with {@link #install(File)}.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] AUDIO_TYPES = {".mp3", ".m4a", ".aac", ".ogg", ".wav", ".flac"};
    private SQLiteDatabase db;

    /**
     * Registers the provider for authority "media" with Robolectric and scans folder into it.
     */
    public static MediaStoreProvider install(File folder) {
        try {
            MediaStoreProvider provider = (MediaStoreProvider) Class.forName("org.robolectric.Robolectric")
                    .getMethod("setupContentProvider", Class.class, String.class)
                    .invoke(null, MediaStoreProvider.class, MediaStore.AUTHORITY);
            provider.scan(folder);
            return provider;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the media-store stand-in runs under Robolectric only", e);
        }
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, title_key TEXT,"
                + " artist TEXT, artist_id INTEGER, album TEXT, album_id INTEGER, duration INTEGER, is_music INTEGER)");
        db.execSQL("CREATE TABLE albums (_id INTEGER PRIMARY KEY, album TEXT UNIQUE, artist TEXT, album_art TEXT,"
                + " numsongs INTEGER)");
        db.execSQL("CREATE TABLE artists (_id INTEGER PRIMARY KEY, artist TEXT UNIQUE, number_of_albums INTEGER,"
                + " number_of_tracks INTEGER)");
        return true;
    }

    /**
     * Adds every audio file under folder, sub-folders included, then counts each album's songs and
     * each artist's albums and tracks.
     */
    public void scan(File folder) {
        scanFolder(folder);
        db.execSQL("UPDATE albums SET numsongs = (SELECT COUNT(*) FROM audio WHERE album_id = albums._id)");
        db.execSQL("UPDATE artists SET number_of_tracks = (SELECT COUNT(*) FROM audio WHERE artist_id = artists._id),"
                + " number_of_albums = (SELECT COUNT(DISTINCT album_id) FROM audio WHERE artist_id = artists._id)");
    }

    private void scanFolder(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scanFolder(file);
            } else if (isAudio(file.getName())) {
                addFile(file);
            }
        }
    }

    private static boolean isAudio(String name) {
        for (String type : AUDIO_TYPES) {
            if (name.toLowerCase(Locale.ROOT).endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    private void addFile(File file) {
        String[] tag = readTag(file);
        String name = file.getName();
        String title = tag[0] != null ? tag[0] : name.substring(0, name.lastIndexOf('.'));
        String artist = tag[1] != null ? tag[1] : "<unknown>";
        String album = tag[2] != null ? tag[2] : file.getParentFile().getName();

        ContentValues albumRow = new ContentValues();
        albumRow.put("album", album);
        albumRow.put("artist", artist);
        db.insertWithOnConflict("albums", null, albumRow, SQLiteDatabase.CONFLICT_IGNORE);
        ContentValues artistRow = new ContentValues();
        artistRow.put("artist", artist);
        db.insertWithOnConflict("artists", null, artistRow, SQLiteDatabase.CONFLICT_IGNORE);

        ContentValues row = new ContentValues();
        row.put("_data", file.getAbsolutePath());
        row.put("title", title);
        row.put("title_key", title.toLowerCase(Locale.ROOT));
        row.put("artist", artist);
        row.put("artist_id", idOf("artists", "artist", artist));
        row.put("album", album);
        row.put("album_id", idOf("albums", "album", album));
        row.put("duration", tag[3] != null ? Long.parseLong(tag[3].trim()) : 0L);
        row.put("is_music", 1);
        db.insert("audio", null, row);
    }

    private long idOf(String table, String column, String value) {
        Cursor cursor = db.query(table, new String[]{"_id"}, column + " = ?", new String[]{value}, null, null, null);
        try {
            cursor.moveToFirst();
            return cursor.getLong(0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Title, artist, album and length in milliseconds (TIT2, TPE1, TALB, TLEN) from an ID3v2.3 or
     * v2.4 tag at the start of the file; each is null when missing.
     */
    static String[] readTag(File file) {
        String[] tag = new String[4];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] header = new byte[10];
            in.readFully(header);
            if (header[0] != 'I' || header[1] != 'D' || header[2] != '3') {
                return tag;
            }
            int version = header[3];
            byte[] body = new byte[syncSafe(header, 6)];
            in.readFully(body);
            int pos = 0;
            while (pos + 10 <= body.length && body[pos] != 0) {
                String id = new String(body, pos, 4, Charset.forName("ISO-8859-1"));
                int size = version >= 4 ? syncSafe(body, pos + 4) : readInt(body, pos + 4);
                int index = Arrays.asList("TIT2", "TPE1", "TALB", "TLEN").indexOf(id);
                if (index >= 0 && size > 0) {
                    tag[index] = text(body, pos + 10, size);
                }
                pos += 10 + size;
            }
        } catch (IOException | RuntimeException e) {
            // A short or damaged tag gives whatever was read before the damage.
        }
        return tag;
    }

    private static String text(byte[] data, int start, int size) {
        String[] charsets = {"ISO-8859-1", "UTF-16", "UTF-16BE", "UTF-8"};
        String value = new String(data, start + 1, size - 1, Charset.forName(charsets[data[start] & 3]));
        int end = value.indexOf('\0');
        return end >= 0 ? value.substring(0, end) : value;
    }

    private static int syncSafe(byte[] b, int at) {
        return (b[at] & 0x7f) << 21 | (b[at + 1] & 0x7f) << 14 | (b[at + 2] & 0x7f) << 7 | (b[at + 3] & 0x7f);
    }

    private static int readInt(byte[] b, int at) {
        return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
    }

    /**
     * content://media/external/audio/media, .../albums and .../artists name the three tables.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = uri.getLastPathSegment();
        if ("media".equals(table)) {
            table = "audio";
        } else if (!"albums".equals(table) && !"artists".equals(table)) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /** Removes songs (content://media/external/audio/media) as the media store does when a file goes. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return "media".equals(uri.getLastPathSegment()) ? db.delete("audio", selection, selectionArgs) : 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
