/*
 * Plain holder pairing an integer id and a name with a set of integer group ids.
 */
package org.bitspark.android.beans;

import java.util.HashSet;

public class GroupL1 {
    public int id;
    public String name;
    public HashSet<Integer> groups;
}
