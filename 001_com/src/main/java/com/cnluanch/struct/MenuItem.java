package com.cnluanch.struct;

/** An item the new-frame engine hands to its view (ViewInterface); the app's view shows none of its fields. */
public class MenuItem {
}
