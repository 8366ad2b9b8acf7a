package app.posters

/** What a poster row tells about its items; PosterAdapter holds one. */
interface PosterItemListener
