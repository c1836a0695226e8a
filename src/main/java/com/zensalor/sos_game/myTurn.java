package com.zensalor.sos_game;

/**
 * A turn's data on the boards that play on this device; the boards create it and hold it.
 */
public class myTurn {
}
