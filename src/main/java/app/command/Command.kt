package app.command

/** Something the host asks a screen to do, through CommandViewModel. */
interface Command
