package com.renvenix.physics;

public class Smartbox30Update {

    public static class Smartbox30Version {
    }
}
