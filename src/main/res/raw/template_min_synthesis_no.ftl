Pas de droit à l'indemnité légale
