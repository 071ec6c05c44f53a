package com.renvenix.physics;

public class PAD3DHCPForDoIP {
}
