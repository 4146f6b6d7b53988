package br.com.velnemex.controller;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
