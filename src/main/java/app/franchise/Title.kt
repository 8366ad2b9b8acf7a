package app.franchise

import app.model.Episode
import app.model.FeatureFilm

/** What the viewer chose to play: the film, its episode, and whether to start from the beginning. */
class Title(val film: FeatureFilm, val episode: Episode?, val restart: Boolean)
