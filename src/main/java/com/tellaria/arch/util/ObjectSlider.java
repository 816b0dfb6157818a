package com.tellaria.arch.util;

import java.util.ArrayList;

/**
 *
 * This is a two way traversal datastructure. The "slides" stored in this
 * datastructure can be traversed forward and backward. A couple of other
 * methods such as first(), last(), etc., are also provided and documented
 * as and when required. Moving beyond either end stays at the first or
 * last slide; null is returned only when there are no slides.
 */

public class ObjectSlider {

/* --------------------------------------------------------------------
   Members of this class
-------------------------------------------------------------------- */

    /** Indicates the maximum number of slides stored */
    private int maxSize;

    /** Contains the actual list of slides */
    private ArrayList slides;

    /** The location to reset to */
    private int resetTo;

    /** Tracks on which slide amIAt right now */
    private int amAt;

/* ---------------------------------------------------------------------
   Instance methods
---------------------------------------------------------------------- */

/**
 * <B> Constructor init the slider with 10 elements
 */

    public ObjectSlider () {
        // Default capacity of 10 slides.
        this(10);
    }

/**
 * <B>Constructor</B>
 * <BR> The maxSize argument given to the constructor indicates the
 * maximum number of slides that will be stored till the first is
 * reached. Any further addition to the slider automatically removes
 * the first element from the stored list
 */

    public ObjectSlider (int maxSize) {
        // maxSize must be at least 1: with 0, the first add tries to remove from an empty list and
        // throws.
        this.maxSize = maxSize;
        init();
    }

/**
 * <B>init</B>
 * <BR>Inits the data structures
 */

    private void init() {
        slides = new ArrayList(maxSize);
        // -1 marks an empty slider; add and insert set it to a real index again.
        amAt = -1;
        resetTo = 0;
    }

/**
 * <B> Sets the index to move to when reset is invoked
 */

    public void setResetTo (int at) {
        resetTo = at;
    }

/**
 * <B>add</B>
 * <BR> The slide specified is added to the end of the list and the
 * method moves the slidePointer to this added element.
 */

    public void add (Object slide) {
        add (slide, false);
    }

/**
 * <B>add</B>
 * <BR> The slide specified is added to the end of the list and the
 * method moves the slidePointer to this added element. If the list
 * is full, the first slide is dropped.
 * <BR> The second argument "move" is currently not used.
 */

    public void add(Object slide, boolean move) {
        // When full, the oldest slide is dropped before appending; with maxSize 10, the eleventh
        // add drops slide 0 and leaves amAt at 9.
        int l = slides.size();

        // If we have reached max size then remove the first
        if (l == maxSize) slides.remove(0);
        slides.add(slide);

        // Just move to the most recent one
        amAt = slides.size()-1;
    }

/**
 * <B>insert</B>
 * <BR> Like add, inserts a slide element at the specified position while
 * maintaining the current amAt pointer
 */

    public void insert(Object slide, int at) {
        // Dropping the oldest slide shifts every index down by one, hence amAt--. at is compared
        // with the old size, so any at equal to or past it appends. An insert at or before the
        // current slide bumps amAt so it keeps pointing at the same slide.
        int l = slides.size();

        // If we have reached max size then remove the first
        if (l == maxSize) {
            slides.remove(0);
            amAt--;
        }

        // Add it to the end (if required)
        if (at >= l) slides.add(slide);

        // HOw about adding it in the middle
        else {
            slides.add(at, slide);
            if (at <= amAt) amAt++;
        }
        // An empty slider (or one whose current slide was dropped) moves to the first
        if (amAt < 0) amAt = 0;
    }

/**
 * <B> remove
 * <BR> Removes the element specified by the index from the slides
 */

    public Object remove (int index) {
        int l = slides.size();
        if (index >= l) return null;
        // Removing the current slide or one before it moves the pointer back; at 0 it stays, and
        // the next slide becomes current. Example: [a,b,c] at 2, remove(2) leaves b current.
        if (amAt >= index && amAt > 0) amAt--;
        Object o = slides.remove(index);
        Object current = present();
        // Drop copies of the current slide sitting right before it
        for (int k = amAt; --k > 0;) {
            // Drops slides just before the current one that are the same object (==, not equals);
            // at most amAt-1 checks are made.
            Object p = peek(-1);
            if (current == p) {
                slides.remove(amAt-1);
                amAt--;
            }
        }
        current = null;
        return o;
    }

/**
 * <B> remove
 * <BR> Looks for the object specified (equality) and removes the
 * same if found
 */

    public Object remove (Object object) {
        // Finds the first slide equal by equals, then removes it by index under the same pointer
        // rules.
        return slides.contains(object) ? remove(slides.indexOf(object)) : null;
    }

/**
 * <B> clear all slides
 */

    public void clear() {
        slides.clear();
        amAt = -1;
    }

/**
 * <B>move</B>
 * <BR> Moves to this location after doing a bit of checks. If
 * the integer is too high, then this method returns the last
 * element, and if it is too low then it returns the first
 */

    private Object move(int at) {
        // Clamps out-of-range targets to the ends, so back, forward, last and reset never throw on
        // a non-empty slider; an empty one gives null without moving amAt.
        int l = slides.size();
        if (l == 0) return null;
        if (at >= l) at = l-1;  // If beyond the end
        if (at < 0) at = 0;         // If beyond the beginning
        amAt = at;
        return slides.get(at);
    }

/**
 * <B>slide</B>
 * <BR> Moves to the slide specified
 */

    public Object slide (int at) {
        return move (at);
    }

/**
 * <B>back</B>
 * <BR>Gives the previous slide in the list, or the first slide if
 * already at the beginning
 */

    public Object back() {
        return move(amAt-1);
    }

/**
 * <B>forward</B>
 * <BR>Gives the next slide in the list, or the last slide if
 * already at the end
 */

    public Object forward() {
        return move (amAt+1);
    }

/**
 * <B>first</B>
 * <BR>Moves to the first slide
 */

    public Object first() {
        return move(0);
    }

/**
 * <B>last</B>
 * <BR>Moves to the last slide
 */

    public Object last() {
        // Passing the size relies on the clamp in move to land on the last index.
        return move(slides.size());
    }

/**
 * <B> Resets to the configured slide
 */

    public Object reset() {
        return move (resetTo);
    }

/**
 * <B>past</B>
 * <BR> Returns all slides in the given slider before
 * the current index.
 */

    public Object[] past() {
        int l = slides.size();
        if (l == 0) return new Object[0];
        // Slides before amAt; at index 0 this is empty.
        int end = Math.max(amAt, 0);
        Object past[] = new Object[end];
        for (int i=0; i < end; i++) {
            past[i] = slides.get (i);
        }
        return past;
    }

/**
 * <B>present</B>
 * <BR> Returns the slide currently being viewed
 */

    public Object present() {
        int l = slides.size();
        // Relies on amAt being a valid index whenever the list is non-empty.
        return (l == 0) ? null : slides.get(amAt);
    }

/**
 * <B>future</B>
 * <BR> Returns all slides in the given slider after
 * the current index.
 */

    public Object[] future() {
        int l = slides.size();
        if (l == 0) return new Object[0];
        // Example: 5 slides with amAt at 1 gives the 3 slides at indices 2 to 4.
        int end = l - (amAt + 1);
        Object future[] = new Object [end];
        for (int i=0; i < end; i++) {
            future[i] = slides.get (amAt+1+i);
        }
        return future;
    }

/**
 * <B>allSlides</B>
 * <BR> Returns all slides in the given slider
 */

    public Object[] allSlides() {
        return slides.toArray();
    }

/**
 * <B>peek</B>
 * <BR> Trys to take a peek at the slide with the
 * specified index after the current index. Returns
 * null if such an index is not found.
 */

    public Object peek (int at) {
        int a = amAt + at;
        // at is relative to amAt: -1 is the previous slide, 1 the next. Out of range gives null,
        // and amAt never moves.
        return (a >= 0 && a < slides.size()) ? slides.get (a) : null;
    }
}
