Indemnité légale : ${(indemniteLegale.value!0)?c} €
