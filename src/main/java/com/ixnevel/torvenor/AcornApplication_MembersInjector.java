package com.ixnevel.torvenor;

import inject.MemberInjector;

import storage.Preferences;

public final class AcornApplication_MembersInjector
  implements MemberInjector<AcornApplication>
{
  /**
   * Sets the field directly, so settings stays null until this runs.
   */
  public static void injectSettings(AcornApplication application, Preferences settings)
  {
    application.settings = settings;
  }
}
