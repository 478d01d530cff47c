/*
 * Checks GameRecord's named save slots through a GameSave whose writefile and loadfile carry one
 * UTF string through the object streams. A saved slot loads back the same string. A failed write
 * makes saveGame return false. A slot that was never saved, or was deleted, makes loadGame return
 * false.
 */
package com.bm.wildroad.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRecordTest {

	/** The game's part: what it writes into and reads out of a record. */
	private static class Save implements GameSave {
		String progress;

		Save(String progress) {
			this.progress = progress;
		}

		public void writefile(ObjectOutputStream out) throws Exception {
			// writeUTF throws NullPointerException for a null string, which is what makes the save
			// in failedSaveIsReported fail.
			out.writeUTF(progress);
		}

		public void loadfile(ObjectInputStream in) throws Exception {
			progress = in.readUTF();
		}
	}

	@Before
	public void startGame() throws Exception {
		GameHarness.start();
	}

	@Test
	public void savedGameLoadsBack() {
		assertTrue(GameRecord.saveGame("slot1", new Save("level 3, 120 coins")));
		// Starts with null progress, so the assertion shows that loadGame filled it in.
		Save loaded = new Save(null);
		assertTrue(GameRecord.loadGame("slot1", loaded));
		assertEquals("level 3, 120 coins", loaded.progress);
	}

	@Test
	public void failedSaveIsReported() {
		// Writing a null progress fails.
		assertFalse(GameRecord.saveGame("slot3", new Save(null)));
	}

	@Test
	public void unknownAndDeletedRecordsDoNotLoad() {
		assertFalse(GameRecord.loadGame("never", new Save(null)));
		GameRecord.saveGame("slot2", new Save("level 1"));
		GameRecord.deleteData("slot2");
		assertFalse(GameRecord.loadGame("slot2", new Save(null)));
	}
}
