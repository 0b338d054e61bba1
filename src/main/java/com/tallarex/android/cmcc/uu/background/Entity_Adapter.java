package com.tallarex.android.cmcc.uu.background;

/**
 * Base of the reply entities that Gson fills.
 */
public class Entity_Adapter {
}
