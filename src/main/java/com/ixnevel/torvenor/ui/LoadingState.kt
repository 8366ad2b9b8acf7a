/*
 * Two states for a loading process: still Loading, or Complete.
 */
package com.ixnevel.torvenor.ui

enum class LoadingState {
    Loading,
    Complete;
}
