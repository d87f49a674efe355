/*
 * Keeps items grouped under their parents and exposes them as one flat list. A TreeMap maps each
 * parent, as found by the ParentResolver, to its children in the order they were added, and
 * listItems is the flattened copy with each parent followed by its children. Parents are ordered
 * by the given comparator, or by natural ordering when it is null. Reads use listItems, while add
 * and remove change the map and then rebuild listItems; setList adds everything and flattens once
 * at the end. Items whose parent resolves to null are ignored by add and remove.
 */
package com.mirivio.android.itemdetails;

import com.mirivio.android.screens.ListModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
*
*   Parent and Children Lists properly formatted - data separated by parents
    (parent1) (child1) (parent2) (child2)
    (parent3) (parent4) (child3)
*/
public class TreeModel implements ListModel {
    /**
     * Positions count the parent rows too. Example: P1 with children a and b, plus P2 with c,
     * gives [P1, a, b, P2, c], so size is 5 and get(3) is P2.
     */
    private List listItems = new ArrayList(); // should be parent + indented children
    private Map navigationMap;
    private Comparator comparator; // used to sort or order the parents when kept in a map
    private ParentResolver parentResolver;

    /**
     * A null comparator is allowed; only a null resolver is rejected.
     */
    public TreeModel(ParentResolver parentResolver, Comparator comparator) {
        if (parentResolver == null) {
            throw new IllegalArgumentException("Need parentResolver");
        }

        this.comparator = comparator;
        //map holds parent objects
        this.navigationMap = initMap(comparator);
        this.parentResolver = parentResolver;

    }

    @Override
	public void add(Object o){
        this.add(o, true);
                
    }

	/**
	 * The index is ignored; the position follows the parent's order and the order of adding within
	 * that parent.
	 */
	public void add(int index, Object o) {
		add(o, true);
    }
	
	@Override
	public void clear() {
		// The comparator is kept, so the new map sorts the same way.
		this.navigationMap = initMap(this.comparator);
		listItems = new ArrayList();
	}

	@Override
	public Object get(int position) {
        return listItems.get(position);
    }

	/**
	 * Returns a copy, so callers cannot change the internal list.
	 */
	@Override
    public List getList() {
        return new ArrayList(listItems);
    }
	
	@Override
    public boolean remove(Object object){
        boolean isFound = false;
        Object parentObj = parentResolver.getParent(object);
        if(parentObj != null) {

        	List children;
            if (navigationMap.containsKey(parentObj)) {
                children = (List) navigationMap.get(parentObj);
                isFound = children.remove(object);
                if(children.isEmpty()){
                    navigationMap.remove(parentObj);
                }
            }
            listItems = flattenMap(navigationMap);
        }

        return isFound;
    }

	@Override
	public Object remove(int index) {
		Object obj = get(index);
        this.remove(obj);
        return obj; 
    }
	
    @Override
    public void setList(List list) {
        // A null list is treated as empty, which leaves the model cleared.
        List tempList = (list == null) ? new ArrayList() : list;
        this.clear();
        Iterator it = tempList.iterator();
        while(it.hasNext()){
            Object obj = it.next();
            this.add(obj, false);
        }
        listItems = flattenMap(navigationMap);
    }
    
    @Override
    public int size() {
        return listItems.size();
    }

	@Override
	public Iterator iterator() {
		return listItems.iterator();
        }

	/**
	 * The output follows TreeMap key order, with each parent directly followed by its children.
	 */
	private List flattenMap(Map mapVar) {
        List list = new ArrayList();
        for (Object key : mapVar.keySet()) {
            list.add(key);
            for (Object o : (List)mapVar.get(key)) {
                list.add(o);
            }
        }
        return list;
    }
	
    /**
     * No duplicate check: adding the same object twice lists it twice under its parent. With
     * doUpdateList false, setList can flatten once after all the adds.
     */
    private void add(Object object, boolean doUpdateList){
        Object parentObj = parentResolver.getParent(object);
        if (parentObj != null) {
            if (navigationMap.containsKey(parentObj)) {
                // add children to previous list
                List children = (List) navigationMap.get(parentObj);
                children.add(object);
            } else {
                // initialize new list of children
                List children = new ArrayList();
                children.add(object);
                navigationMap.put(parentObj, children);
            }
            if (doUpdateList) {
                listItems = flattenMap(navigationMap);
            }
        }
    }

	@Override
	public boolean isEmpty() {
		return  listItems.isEmpty();
	}

    /**
     * Without a comparator, TreeMap relies on natural ordering, so parents must be Comparable or
     * put throws ClassCastException.
     */
    private Map initMap(Comparator comparator) {
        // if a comparator is provided, the map will sort Objects(keys) based on that comparator
        if (comparator != null) {
            return new TreeMap(comparator);
        } else {
            return new TreeMap();
        }
    }
}
