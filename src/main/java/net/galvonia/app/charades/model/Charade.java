package net.galvonia.app.charades.model;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.galvonia.app.charades.gui.SettingsActivity;

/**
 * The class models a charade item. These items are stored in
 * the database for future reference. The class is annotated with
 * the required annotations to support the ActiveAndroid framework.
 *
 */
@Table(name="Charades")
public final class Charade extends Model implements Serializable {

	private static final Random RANDOM = new Random();

	//
	// Public instance variables
	//
    @Column(name="Text")
	public String mText;
    @Column(name="Category")
    public Category mCategory;
    @Column(name="Language")
    public Language mLanguage;

	//
	// Constructors
	//
	public Charade() {

	}

	public Charade(final String text, final Category category, final Language language) {
		mText = text;
		mCategory = category;
		mLanguage = language;
	}

	public static Charade getRandom(Context ctx) {
		return getRandom(SettingsActivity.getCategories(ctx));
	}

	/**
	 * The database orders the category's rows randomly and returns the first, or null if none
	 * match.
	 */
	static Charade getRandom(Long category_id) {
		return new Select()
				.from(Charade.class)
				.where("Category = ?", category_id)
                .orderBy("RANDOM()")
				.limit(1)
				.executeSingle();
	}

	/**
	 * Picks one category with charades at random, then one random charade from it; when no category
	 * has any, nextInt throws.
	 */
	public static Charade getRandom(List<Long> categories) {
		List<Charade> charades = new ArrayList<Charade>(categories.size());

		for (Long category_id : categories) {
			final Charade found = getRandom(category_id);
			// A category with no charades is skipped.
			if (found != null) {
				charades.add(found);
			}
		}

		// Each category has equal odds whatever its size, e.g. 1 of 2 categories gives 50% even at
		// 1 versus 100 charades.
		return charades.get(RANDOM.nextInt(charades.size()));
	}

}
