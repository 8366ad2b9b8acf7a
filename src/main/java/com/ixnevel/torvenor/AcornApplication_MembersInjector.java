/*
 * Assigns the given Preferences instance to an application's public settings field.
 */
package com.ixnevel.torvenor;

import storage.Preferences;

public final class AcornApplication_MembersInjector
{
  public static void injectSettings(AcornApplication application, Preferences settings)
  {
    application.settings = settings;
  }
}
