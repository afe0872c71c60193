/*
 * One programme: an optional photo path and seven optional schedule strings, all defaulting to
 * null so callers set only the ones they need.
 */
package com.app.sprobolivia.programa

data class ProgramaModel(
    val prog_foto: String? = null,
    val prog_horario_lu: String? = null,
    val prog_horario_ma: String? = null,
    val prog_horario_mi: String? = null,
    val prog_horario_ju: String? = null,
    val prog_horario_vi: String? = null,
    val prog_horario_sa: String? = null,
    val prog_horario_do: String? = null
)
