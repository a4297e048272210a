package net.galvonia.app.charades.model;

import java.io.Serializable;

/**
 * A player is a data object representing player state
 * within the game.
 *
 */
public class Player implements Serializable {
    public final String mName;
    public int mPoints;

    public boolean mIsActor;

    public Player(String name, int points) {
        mName = name;
        mPoints = points;
        // Players start as non-actors; the game sets the actor role.
        mIsActor = false;
    }
}
