package com.mirivio.android.library;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Holds the contents of the Library screen of all the different
 * {@link LibraryListType}.
 */
public class LibraryContents {

    /**
     * Map of all Books indexed by their id.
     */
    private HashMap<String, LibraryItem> books = new HashMap<String, LibraryItem>();

    /**
     * Map of all Finished books indexed by their id.
     */
    private HashMap<String, LibraryItem> finished = new HashMap<String, LibraryItem>();

    /**
     * Map of all CurrentlyReading books indexed by their id.
     */
    private HashMap<String, LibraryItem> currentlyReading = new HashMap<String, LibraryItem>();

    /**
     * Map of all Previews indexed by their id.
     */
    private HashMap<String, LibraryItem> previews = new HashMap<String, LibraryItem>();

    /**
     * Map of all Magazines indexed by their id.
     */
    private HashMap<String, LibraryItem> magazines = new HashMap<String, LibraryItem>();

    /**
     * Map of all Stacks indexed by their id.
     */
    private HashMap<String, LibraryItem> stacks = new HashMap<String, LibraryItem>();

    /**
     * Gets the books, previews and magazines.
     *
     * @return the union of the values of the books, previews and magazines maps.
     */
    public Collection<LibraryItem> getAll() {
        // Returns a new list, so changing it leaves the maps alone. Stacks are left out.
        // addContent puts content in at most one of books, previews and magazines, so nothing here
        // repeats.
        ArrayList<LibraryItem> allShelfContents = new ArrayList<LibraryItem>(getBooks());
        allShelfContents.addAll(getPreviews());
        allShelfContents.addAll(getMagazines());
        return allShelfContents;
    }

    /**
     * Gets all the books.
     *
     * @return all the books.
     * @see #books
     */
    public Collection<LibraryItem> getBooks() {
        // values() is a live view of the map: later addContent, removeContent or clear calls show
        // through it, and removing from it removes from the map. The same holds for the other
        // getters and keySet().
        return books.values();
    }

    /**
     * Gets the finished books.
     *
     * @return the finished books
     * @see #finished
     */
    public Collection<LibraryItem> getFinishedBooks() {
        return finished.values();
    }

    /**
     * Gets the ids of the finished books
     *
     * @return the set of ids from the map with finished books.
     * @see #finished
     */
    public Set<String> getFinishedBookIds() {
        return finished.keySet();
    }

    /**
     * Gets the CurrentlyReading books.
     *
     * @return all CurrentlyReading books.
     * @see #currentlyReading
     */
    public Collection<LibraryItem> getCurrentlyReadingBooks() {
        return currentlyReading.values();
    }

    /**
     * Gets the previews.
     *
     * @return the previews.
     * @see #previews
     */
    public Collection<LibraryItem> getPreviews() {
        return previews.values();
    }

    /**
     * Gets all the magazines.
     *
     * @return all the magazines.
     * @see #magazines
     */
    public Collection<LibraryItem> getMagazines() {
        return magazines.values();
    }

    /**
     * Gets all the stacks.
     *
     * @return all the stacks.
     * @see #stacks
     */
    public Collection<LibraryItem> getStacks() {
        return stacks.values();
    }

    /**
     * Inserts a new content to the corresponding maps depending on which
     * {@link LibraryListType} accepts it.
     *
     * @param content The content to be inserted
     */
    public void addContent(LibraryItem content) {
        // Checked in this order, and the first type that accepts the content wins. It lands in at
        // most one of books, magazines, stacks and previews. Content none of them accepts is kept
        // in none of these four. A repeated id replaces the earlier entry.
        if (LibraryListType.BOOKS.shouldAddToListAdapter(content, false)) {
            books.put(content.getId(), content);
        }
        else if (LibraryListType.MAGAZINES.shouldAddToListAdapter(content, false)) {
            magazines.put(content.getId(), content);
        }
        else if (content.getContent().getType() == ContentType.Stack) {
            stacks.put(content.getId(), content);
        }
        else if (LibraryListType.PREVIEWS.shouldAddToListAdapter(content, false)) {
            previews.put(content.getId(), content);
        }

        // FINISHED and IM_READING are tested on their own, so content can be in these maps as well
        // as its main map.
        if (LibraryListType.FINISHED.shouldAddToListAdapter(content, false)) {
            finished.put(content.getId(), content);
        }

        if (LibraryListType.IM_READING.shouldAddToListAdapter(content, false)) {
            currentlyReading.put(content.getId(), content);
        }
    }

    /**
     * Gets the {@link LibraryItem} for the given id from
     * the books, previews, magazines and stacks maps.
     *
     * @param contentId Id of the content to be retrieved.
     * @return The Content for the given id, or null if none is found
     */
    public LibraryItem getContent(String contentId) {
        // Searched in the order books, previews, magazines, stacks. finished and currentlyReading
        // are not searched.
        return books.containsKey(contentId) ? books.get(contentId) :
               previews.containsKey(contentId) ? previews.get(contentId) :
               magazines.containsKey(contentId) ? magazines.get(contentId) :
               stacks.containsKey(contentId) ? stacks.get(contentId) : null;
    }

    /**
     * Remove a {@link LibraryItem} from the corresponding maps.
     * These are books, previews, magazines and stacks.
     *
     * @param contentId Id of the content to be removed
     */
    public void removeContent(String contentId) {
        // Only removal from books or previews also clears finished and currentlyReading. Removing
        // a magazine or stack leaves any entry there. An id found in none of the four maps changes
        // nothing, even if it is in finished.
        if (books.containsKey(contentId)) {
            if (books.remove(contentId) != null) {
                currentlyReading.remove(contentId);
                finished.remove(contentId);
            }
        }
        else if (previews.containsKey(contentId)) {
            if (previews.remove(contentId) != null) {
                currentlyReading.remove(contentId);
                finished.remove(contentId);
            }
        }
        else if (magazines.containsKey(contentId)) {
            magazines.remove(contentId);
        }
        else if (stacks.containsKey(contentId)) {
            stacks.remove(contentId);
        }
    }

    /**
     * Gets contents given their ids
     *
     * @param contentIds Collection of ids to be retrieved.
     * @return                      The list of contents with the given ids.
     *
     * @see com.mirivio.android.library.LibraryContents#getContent(String)
     */
    public List<LibraryItem> getContents(Collection<String> contentIds) {
        // Keeps the order of contentIds and skips unknown ids. A repeated id gives the same
        // content twice.
        List<LibraryItem> contents = new ArrayList<LibraryItem>(contentIds.size());
        for (String contentId : contentIds) {
            LibraryItem content = getContent(contentId);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    /**
     * Checks if the books, magazines, stacks and previews maps are empty
     * @return true if these maps are empty
     */
    public boolean isEmpty() {
        // finished and currentlyReading are not considered.
        return books.isEmpty() && magazines.isEmpty()
               && stacks.isEmpty() && previews.isEmpty();
    }

    /**
     * Removes all the contents for all the maps.
     *
     * @see HashMap#clear()
     */
    public void clear() {
        books.clear();
        magazines.clear();
        stacks.clear();
        previews.clear();
        finished.clear();
        currentlyReading.clear();
    }
}
