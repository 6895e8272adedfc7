/*
 * Stand-in for ActiveAndroid (com.activeandroid), which no registry serves: the Application base
 * class of ApplicationController, here a plain android Application.
 */
package com.activeandroid.app;

public class Application extends android.app.Application {
}
