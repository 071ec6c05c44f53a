package com.renvenix.rj45link;

public class RJ45ReceiveMessage {
}
