/*
 * Long-presses the Guitar button to make its clip the ringtone or the alarm, then checks what that
 * left behind. The raw clip must be copied to media/audio/ringtones on external storage, and the
 * media store must hold exactly one row for that file with its flags set. The system setting must
 * hold that row's URI. A second test blocks the folder with a plain file and expects the memory
 * card message and no ringtone setting.
 */
package com.normera.instrumentos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
	/**
	 * These are item positions in the Select Function menu; position 1 is not used here.
	 */
	private static final int RINGTONE = 0;
	private static final int ALARM = 2;

	private final ContentResolver m_resolver = RuntimeEnvironment.getApplication().getContentResolver();
	private final File m_ringtones = new File(Environment.getExternalStorageDirectory(), "media/audio/ringtones");
	private final File m_guitar = new File(m_ringtones, "Guitar.mp3");
	/**
	 * The audio content URI is picked from the file path; MediaStoreProvider ignores the URI and
	 * keeps every row in one table.
	 */
	private final Uri m_store = MediaStore.Audio.Media.getContentUriForPath(m_guitar.getAbsolutePath());

	/** Long-presses the Guitar button and picks the given item of its "Select Function" menu. */
	private static void pick(GridActivity grid, int item) {
		// Position 2 is Guitar, by the grid order checked in AppTest.
		AppTest.button(grid, 2).performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Select Function", shadowOf(menu).getTitle().toString());
		shadowOf(menu).clickOnItem(item);
	}

	/** Returns the store's one row for the Guitar file: _id, is_ringtone and is_alarm. */
	private Cursor row() {
		// Rows are selected by the absolute path in _data; a count of 1 after the second pick
		// shows its row replaced the first rather than adding another.
		Cursor row = m_resolver.query(m_store, new String[] { "_id", "is_ringtone", "is_alarm" }, "_data = ?",
				new String[] { m_guitar.getAbsolutePath() }, null);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		return row;
	}

	@Test
	public void ringtoneThenAlarmReplaceTheRowAndKeepTheEarlierFlag() throws Exception {
		GridActivity grid = AppTest.grid(AppTest.launch());

		pick(grid, RINGTONE);
		try (InputStream clip = grid.getResources().openRawResource(R.raw.guitarra)) {
			// The file must be a byte-for-byte copy of the raw guitarra resource.
			assertArrayEquals(clip.readAllBytes(), Files.readAllBytes(m_guitar.toPath()));
		}
		Cursor row = row();
		assertEquals("1", row.getString(1));
		// The setting holds the store URI with the row's _id appended, so it points at the current
		// row.
		assertEquals(ContentUris.withAppendedId(m_store, row.getLong(0)).toString(), Settings.System.getString(m_resolver, Settings.System.RINGTONE));
		row.close();

		pick(grid, ALARM);
		row = row();
		// is_ringtone is still 1 after the alarm pick, so the replacing row carries over the
		// earlier flag.
		assertEquals("1", row.getString(1));
		assertEquals("1", row.getString(2));
		assertEquals(ContentUris.withAppendedId(m_store, row.getLong(0)).toString(), Settings.System.getString(m_resolver, Settings.System.ALARM_ALERT));
		row.close();
	}

	@Test
	public void aFileInThePlaceOfTheFolderShowsTheMemoryCardMessage() throws Exception {
		GridActivity grid = AppTest.grid(AppTest.launch());
		// The parent folders are created, then a plain file named ringtones, so the ringtones
		// folder cannot be created and the copy fails.
		m_ringtones.getParentFile().mkdirs();
		m_ringtones.createNewFile();

		pick(grid, RINGTONE);
		assertEquals("Could not write to the memory card!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Null shows that no ringtone was set after the failure.
		assertNull(Settings.System.getString(m_resolver, Settings.System.RINGTONE));
	}
}
