package net.galvonia.app.charades.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.util.List;

/**
 * A language is a list of charades in a particular language.
 *
 */
@Table(name="Language")
public class Language extends Model implements Serializable {
    /**
     * Holds the language's ISO code as a string.
     */
    @Column(name="ISOCode")
    public String isoCode;

    /**
     * @return Charades in this language
     */
    public List<Charade> items() {
        // Charades whose Language column points to this row.
        return getMany(Charade.class, "Language");
    }

}
