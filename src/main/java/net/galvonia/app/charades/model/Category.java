package net.galvonia.app.charades.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

/**
 * A category groups charades; the game modes choose from categories by their ids.
 */
@Table(name="Categories")
public class Category extends Model implements Serializable {
    @Column(name="Name")
    public String name;

    /**
     * Sorted by name, so list positions are stable, for example the first entry is "Animals".
     */
    public static List<Category> getAll() {
        return new Select().from(Category.class).orderBy("Name ASC").execute();
    }
}
