/*
 * Declares four stage constants, in order: inspection, open, review, close.
 */
package app.jallalio.ui

enum class InspectionStage {
    SI_INSPECTION,
    SI_OPEN,
    SI_REVIEW,
    SI_CLOSE
}
