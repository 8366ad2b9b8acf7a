/*
 * Supplies a Navigator; each createNavigator call returns a new AppNavigator.
 */
package app.di;

import app.router.AppNavigator;
import navigation.Navigator;

public class NetworkModule
    {
        public Navigator createNavigator()
        {
            return new AppNavigator();
        }

    }
