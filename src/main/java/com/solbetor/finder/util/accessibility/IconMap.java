package com.solbetor.finder.util.accessibility;

import java.util.HashMap;

/** Icon ids by lower-case icon name. */
public class IconMap<K, V> extends HashMap<K, V> {
}
