/*
 * Checks DataHelper against the sample questions it copies into the app's database file simata.db.
 * The copy happens once, and a failed copy leaves no file behind. Rows are counted and fetched by
 * language, category and position, and quizzes favour questions not yet answered. Correct marks
 * survive into a new DataHelper on the same context and are reported as a rounded-up percent per
 * category.
 */
package com.GalvaTro.Simata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

	/**
	 * Every DataHelper in these tests is built on this one Robolectric application, so they share
	 * its database path and files directory.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void opensBundledDatabaseOnceAndClosesIt() {
		DataHelper first = new DataHelper(app);
		// The cursor position is -1 before any row is selected. After selectoneWord it holds the
		// position asked for, and after closedb it is back to -1.
		assertEquals(-1, first.getCursorpos());
		assertEquals(10, first.count_language(1, 1));
		first.closedb();

		// Editing the copied file directly shows whether later constructors reuse it. They count 9
		// rather than 10, so the file is not copied again over the edit.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("simata.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("DELETE FROM ZQUESTION WHERE ZLANGUAGE=? AND ZCATEGORY=? AND ZBOOK=?", new Object[]{1, 1, 1});
		db.close();
		DataHelper later = new DataHelper(app);
		assertEquals(9, later.count_language(1, 1));
		later.selectoneWord(1, 1, 2);
		assertEquals(2, later.getCursorpos());
		later.closedb();
		assertEquals(-1, later.getCursorpos());
		// The constructor with the extra true argument also keeps the edited file and counts 9.
		assertEquals(9, new DataHelper(app, true).count_language(1, 1));
	}

	@Test
	public void failedCopyLeavesNoDatabaseAndIsRetried() {
		// The system assets hold no database parts, so the copy fails at part01.
		Context noParts = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		// A failed copy surfaces as a RuntimeException from the constructor.
		assertThrows(RuntimeException.class, () -> new DataHelper(noParts));
		// No partial simata.db may remain, or the next constructor would reuse a broken file. The
		// retry with the real assets then copies it in full.
		assertTrue(!app.getDatabasePath("simata.db").exists());
		assertEquals(10, new DataHelper(app).count_language(1, 1));
	}

	@Test
	public void countsRowsBelowPage200() {
		DataHelper data = new DataHelper(app);
		assertEquals(10, data.count_language(1, 1));
		assertEquals(10, data.count_language(2, 4));
	}

	@Test
	public void selectsOneQuestion() {
		DataHelper data = new DataHelper(app);
		// Position 4 gives question 5 (index 9 holds "5"), so positions are zero-based. Indexes 4
		// and 10 echo the language 2 and category 3 asked for.
		List<String> word = data.selectoneWord(2, 3, 4);
		assertEquals(17, word.size());
		assertEquals("2", word.get(4));
		assertEquals("5", word.get(9));
		assertEquals("3", word.get(10));
		assertEquals("Question 5, category 3, in the second language?", word.get(12));
		// With 10 rows, position 10 gives the same row as position 0.
		assertEquals(data.selectoneWord(2, 3, 0), data.selectoneWord(2, 3, 10));
		// An unknown language yields null rather than an empty list.
		assertNull(data.selectoneWord(-1, 3, 0));
	}

	@Test
	public void quizTakesUnansweredQuestionsFirst() {
		DataHelper data = new DataHelper(app);
		// Positions 0 to 7 are marked correct, leaving only 8 and 9 unanswered. A quiz of 3 must
		// take both of those plus one answered row, all distinct.
		for (int i = 0; i < 8; i++) data.writedowncorrect(data.selectoneWord(1, 2, i));
		int[] quiz = data.quizCardsIndice(1, 2, 3);
		Set<Integer> positions = new HashSet<>();
		for (int pos : quiz) {
			assertTrue(pos >= 0 && pos < 10);
			positions.add(pos);
		}
		assertEquals(3, positions.size());
		assertTrue(positions.contains(8) && positions.contains(9));
	}

	@Test
	public void marksCorrectOncePerKey() {
		DataHelper data = new DataHelper(app);
		data.writedowncorrect(data.selectoneWord(1, 2, 0));
		data.writedowncorrect(data.selectoneWord(1, 2, 0));
		data.writedowncorrect(data.selectoneWord(1, 2, 1));
		// 2 of 131 rounds up to 2; a repeated key would make it 3.
		assertEquals(2, new DataHelper(app).percentAnsweredCorrect(2));
		assertTrue(new File(app.getFilesDir(), "t.tmp").exists());
	}

	@Test
	public void resetDropsOnlyItsCategory() {
		DataHelper data = new DataHelper(app);
		data.writedowncorrect(data.selectoneWord(1, 1, 0));
		data.writedowncorrect(data.selectoneWord(1, 4, 0));
		// Only category 1 is cleared, and category 4 keeps its one mark, which rounds up to 1.
		data.resetcorrects(1);
		assertEquals(0, data.percentAnsweredCorrect(1));
		assertEquals(1, data.percentAnsweredCorrect(4));
	}

	@Test
	public void progressRoundsUpPerCategoryTotal() {
		DataHelper data = new DataHelper(app);
		// The same book in both languages is one key.
		data.writedowncorrect(data.selectoneWord(1, 3, 0));
		data.writedowncorrect(data.selectoneWord(2, 3, 0));
		assertEquals(1, data.percentAnsweredCorrect(3));
		// A category with no marks reports 0.
		assertEquals(0, data.percentAnsweredCorrect(5));
	}
}
