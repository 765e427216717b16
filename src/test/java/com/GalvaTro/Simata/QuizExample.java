/*
 * Runs one quiz the way the app's screens would. It prints the analytics tracker and the question
 * count, then draws quiz positions and prints each row's text and field groups. Finally it marks
 * the first card correct and shows the category's percent before and after a reset.
 */
package com.GalvaTro.Simata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The README's example, not a test: one quiz on the bundled sample, as the app's screens would run
 * it. -Dlanguage, -Dcategory and -Dsize choose the quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizExample {

	@Test
	public void run() {
		// Integer.getInteger falls back to the default when the property is unset or not a number.
		int language = Integer.getInteger("language", 1);
		int category = Integer.getInteger("category", 1);
		int size = Integer.getInteger("size", 5);
		SimataApplication app = (SimataApplication) RuntimeEnvironment.getApplication();
		System.out.println("Tracker: " + app.getTracker(SimataApplication.TrackerName.APP_TRACKER));

		DataHelper data = new DataHelper(app);
		System.out.println("Questions: " + data.count_language(language, category));
		int[] quiz = data.quizCardsIndice(language, category, size);
		for (int pos : quiz) {
			List<String> word = data.selectoneWord(language, category, pos);
			// subList is end-exclusive, so this prints fields 6 to 8 and then fields 1 to 3.
			System.out.println(pos + ": " + word.get(12) + " " + word.subList(6, 9)
					+ " correct " + word.subList(1, 4));
		}
		// Only the first card is marked, and this needs a size of at least 1, or quiz[0] is out of
		// bounds.
		data.writedowncorrect(data.selectoneWord(language, category, quiz[0]));
		System.out.println("Answered correctly: " + data.percentAnsweredCorrect(category) + "%");
		data.resetcorrects(category);
		System.out.println("After reset: " + data.percentAnsweredCorrect(category) + "%");
		data.closedb();
	}
}
