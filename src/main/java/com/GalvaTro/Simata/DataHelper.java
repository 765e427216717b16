package com.GalvaTro.Simata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Simple class to help with accessing the bundled sqlite database.
 */
public class DataHelper {

	/**
	 * Decrypts the encrypted text columns in selectoneWord: answers, photo, question and sounds.
	 */
	Crypto encrypter = new Crypto("Drive carefully");
	/**
	 * With lastcategory, the key of the query the cursor holds. cursor_lang re-queries only when
	 * either differs or force is set, and both start at 0.
	 */
	int lastlang=0;
	int lastcategory=0;
	/**
	 * Shared by all queries. Stays null until cursor_lang first runs a query.
	 */
	Cursor cursor=null ;
	private static final String DATABASE_NAME = "simata.db";
	private static final int DATABASE_VERSION = 1;

	private SQLiteDatabase db;

	private Context context;
	private Random rand = new Random();
	/**
	 * Helps us manage when the database is created or updated.
	 */
	private static class OpenHelper extends SQLiteOpenHelper {

		OpenHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		/**
		 * This is where we would write code to upgrade the database.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	public DataHelper(Context context) {
		this.context = context;
		OpenHelper dbHelper = new OpenHelper(this.context);

		//Check DB existence
		if (!context.getDatabasePath(DATABASE_NAME).exists()) {
			// Opening creates an empty database file, then it is closed so copyDataBase can
			// overwrite it.
			this.db = dbHelper.getReadableDatabase(); //Create DB
			this.db.close();
			try {
				copyDataBase();
			} catch (IOException e) {
				// Drop the partly written file, so that the next launch copies again.
				context.deleteDatabase(DATABASE_NAME);
				throw new RuntimeException(e);
			}
		}

		// A new helper opens the file that now holds the copied content.
		dbHelper = new OpenHelper(this.context);
		this.db = dbHelper.getReadableDatabase();

	}
	/**
	 * Never copies the bundled database. If the file is absent, an empty one is created, since
	 * onCreate adds no tables.
	 */
	public DataHelper(Context context, boolean mode) {
	//mode:true is writable, mode:false is readonly
		this.context = context;
		OpenHelper dbHelper = new OpenHelper(this.context);
		if (mode)
			this.db = dbHelper.getWritableDatabase();
		else
			this.db = dbHelper.getReadableDatabase();

	}

	/**
	 * Returns -1 when no cursor is open.
	 */
	public int getCursorpos() {
		if (cursor != null && !cursor.isClosed())
			return cursor.getPosition();
		else
			return -1;
	}
private void copy_chunk(String asset, OutputStream myOutput) throws IOException {
	//Open the database asset part as the input stream
	InputStream myInput = context.getAssets().open("database/" + asset);
	try {
		byte[] buffer = new byte[1024];
		int length;
		// Copies until read returns -1 at the end of the asset.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}
	} finally {
		myInput.close();
	}
}
	private void copyDataBase() throws IOException {
		//Assemble the database file from its asset parts
		String outFileName = context.getDatabasePath(DATABASE_NAME).toString();
		OutputStream myOutput = new FileOutputStream(outFileName);
		try {
			// Parts are appended to one file, so they must be written in this order.
			copy_chunk("part01", myOutput);
			copy_chunk("part02", myOutput);
			copy_chunk("part03", myOutput);
			copy_chunk("part04", myOutput);
			copy_chunk("part05", myOutput);
			copy_chunk("part06", myOutput);
			copy_chunk("part07", myOutput);

			myOutput.flush();
		} finally {
			//Close the stream, also when a part fails
			myOutput.close();
		}

	}

	/**
	 * Closes the cursor before the database it reads from.
	 */
	void closedb() {
		if (cursor != null && !cursor.isClosed()) cursor.close();
		db.close();
	}

	void cursor_lang(int lang,int category) {
		cursor_lang(lang,category, false);
	}

	void cursor_lang(int lang,int category, boolean force) {
	//cursor needs to be closed after use

		if (lang != lastlang || category != lastcategory || force) {
			lastlang = lang; lastcategory=category;
			if (cursor != null && !cursor.isClosed()) { cursor.close();}
			// Column order matters: selectoneWord reads these by index. lang and category are
			// ints, so only digits go into the WHERE text.
			cursor = db.query(
					"ZQUESTION",  // The table to query
					new String[]{"Z_PK", "ZCORRECT1", "ZCORRECT2", "ZCORRECT3",
							"ZLANGUAGE", "ZPAGE", "ZANSWER1", "ZANSWER2", "ZANSWER3",
							"ZBOOK", "ZCATEGORY", "ZPHOTO", "ZQUESTION", "ZSOUND",
							"ZSOUND1","ZSOUND2","ZSOUND3"},  // The columns to return
					"ZLANGUAGE=" + lang + " AND ZCATEGORY='" + category + "' AND ZPAGE<'200'", // The columns for the WHERE clause
					null,  // The values for the WHERE clause
					null,  // don't group the rows
					null,  // don't filter by row groups
					null // The sort order, null : no sort.
			);
		}
	}

	/**
	 * Counts only rows with ZPAGE below 200.
	 */
	public int count_language(int lang,int category) {
		cursor_lang(lang,category);
		return cursor.getCount();
	}

	//returns the cursor positions of the questions for a quiz

	public int[] quizCardsIndice(int language, int category, int quizSize) {
		// Positions in the cursor, shuffled at the end.
		int[] indice = new int[quizSize];
		Random generator = new Random();
		cursor_lang(language,category);

		List<List<String>> words;
		int count = cursor.getCount();  //Total number of possible questions
		ArrayList<List> correctArray = getSavedArrayList(context); //arraylist of already answered correct question.

		words = new ArrayList<>(count); //All questions
		ArrayList<List<String>> remainingWords = new ArrayList<>(count); //List of questions not answered correct yet

		for (int i = 0; i < count; i++) {
			List<String> word = selectoneWord(language,category,i);
			words.add(word);
			// A question counts as answered when its (ZBOOK, ZCATEGORY) pair is saved.
			if (!correctArray.contains(Arrays.asList(word.get(9), word.get(10)))) {
				remainingWords.add(word);
			}
		}
		//shuffle remainingwords
		Collections.shuffle(remainingWords);
		List<List<String>> w = new ArrayList<>(quizSize);
		// Going to limit the number of questions from remaining list to 4/5
		int remainingCount = remainingWords.size();
		// Integer division: a quizSize of 10 takes up to 8 unanswered questions, and a quizSize of
		// 3 takes 2.
		int total = quizSize * 4 / 5;
		if (total > remainingCount) total = remainingCount;
		int index = 0;
		while (index < total) {
			//set the remainingWord as word
			List word = remainingWords.get(index);
			w.add(word);
			indice[index]= words.indexOf(word);
			index++;
		}
		// The fill needs count > 0, since nextInt(0) throws. It also needs at least quizSize
		// distinct questions, or this loop never ends.
		while (w.size() < quizSize) {
			//Fill up with random questions
			int selector = generator.nextInt(count);
			List word = selectoneWord(language,category,selector);
			if (!w.contains(word)) {
				indice[index] = selector;
				w.add(word);
				index++;
			}
		}
		//shuffle
		indice = shuffleintarray(indice);
		return indice;
	}
	/**
	 * Shuffles in place and returns the same array.
	 */
	private int[] shuffleintarray(int[] ar) {
		List<Integer> list = new ArrayList<>();
		for (int i = 0; i < ar.length; i++) {
			list.add(ar[i]);
		}
		Collections.shuffle(list);
		for (int i = 0; i < ar.length; i++) {
			ar[i] = list.get(i);
		}
		return ar;
	}
	public List<String> selectoneWord(int language, int category,int pos) {
		//Selects one word from the passed language.
		List<String> word;
		if (language<0) {return null;}
		//get Language
		cursor_lang(language,category);
		//get the word of given position
		if (pos > cursor.getCount()-1) pos = 0;
		// Fails on an empty cursor or a negative position, and then null is returned.
		if (cursor.moveToPosition(pos)) {
			word = new ArrayList<>();
			word.add(cursor.getString(0));  //ZPK
			word.add(cursor.getString(1));  //CORRECT1
			word.add(cursor.getString(2));  //CORRECT2
			word.add(cursor.getString(3));  //CORRECT3
			word.add(cursor.getString(4));  //ZLANGUAGE
			word.add(cursor.getString(5));  //ZPAGE
			word.add(encrypter.decrypt(cursor.getString(6)));  //ANSWER1
			word.add(encrypter.decrypt(cursor.getString(7)));  //ANSWER2
			word.add(encrypter.decrypt(cursor.getString(8)));  //ANSWER3
			// Indices 9 and 10 form the key used for saved correct answers.
			word.add(cursor.getString(9)); //ZBOOK
			word.add(cursor.getString(10)); //ZCATEGORY
			word.add(encrypter.decrypt(cursor.getString(11))); //ZPHOTO
			word.add(encrypter.decrypt(cursor.getString(12)));  //ZQUESTION
			word.add(encrypter.decrypt(cursor.getString(13)));  //ZSOUND
			word.add(encrypter.decrypt(cursor.getString(14)));  //ZSOUND1
			word.add(encrypter.decrypt(cursor.getString(15)));  //ZSOUND2
			word.add(encrypter.decrypt(cursor.getString(16)));  //ZSOUND3
			return word;
		} else { return null; }

	}

	/**
	 * Always returns true. Rereads and rewrites the whole saved file on each new key.
	 */
	public boolean writedowncorrect(List<String> word) {
		//Mark query correct in the savedarray
		List query = Arrays.asList(word.get(9), word.get(10)); //Unique key consists of ZBook and ZCategory

		ArrayList<List> correctArray = getSavedArrayList(context); //Keys of queries answered correct
		if (correctArray.contains(query)) {return true;	} //Value already there.

		correctArray.add(query);
		saveArrayList(correctArray, context);
		return true;
	}

	public boolean resetcorrects(int category) {
		ArrayList<List> correctArray = getSavedArrayList(context); //List with query answered correct
		ArrayList<List> remaining = new ArrayList<>();

		for (List item : correctArray) {
			// Stored categories must match String.valueOf exactly, so "01" would not match 1.
			if (!item.get(1).equals(String.valueOf(category))) { //leave query if not of reset category
				remaining.add(item);
			}
		}
		saveArrayList(remaining, context);
		return true;
	}

	public int percentAnsweredCorrect(int category) {
		// count correct answers per category
		ArrayList<List> correctArray = getSavedArrayList(context); //Keys of queries answered correct
		int count1 = 0; int count2 = 0; int count3 = 0; int count4=0;
		for (List item : correctArray) {
			//each item in correctarray has position 0: ZBook, position 1: ZCategory
			if (item.get(1).equals("1")) {count1++; }
			if (item.get(1).equals("2")) {count2++; }
			if (item.get(1).equals("3")) {count3++; }
			if (item.get(1).equals("4")) {count4++; }
		}
		if (category==1) {
			// Rounds up: 1 of 824 gives 1, and 412 gives 50. Counts above the divisor give more
			// than 100.
			return (int) Math.ceil((count1 * 100.0)/824.0);
		} else if (category == 2) {
			return (int) Math.ceil((count2 * 100.0) / 131.0);
		} else if (category == 3) {
			return (int) Math.ceil((count3 * 100.0) / 189.0);
		} else if (category == 4) {
			return (int) Math.ceil((count4 * 100.0) / 186.0);
		}
		// Any category outside 1–4 gives 0.
		return 0;
	}

	private ArrayList<List> getSavedArrayList(Context ctx) {
		ArrayList<List> correctlist = new ArrayList<>();
		try {
			// A private app file. A missing or unreadable file yields an empty list.
			FileInputStream fis = ctx.openFileInput("t.tmp");
			ObjectInputStream ois = new ObjectInputStream(fis);
			correctlist = (ArrayList<List>) ois.readObject();
			ois.close();
			fis.close();
		} catch (IOException | ClassNotFoundException e) {
			//e.g. no saved file yet: start with an empty list
			e.printStackTrace();
		}

		return correctlist;
	}

	private void saveArrayList(ArrayList<List> list, Context ctx) {
		try {
			// MODE_PRIVATE replaces the whole file. On error the trace is only printed and the
			// change is lost.
			FileOutputStream fos = ctx.openFileOutput("t.tmp", Context.MODE_PRIVATE);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(list);
			oos.close();
			fos.close();
		} catch(IOException e) {
			e.printStackTrace();
		}
	}

}
