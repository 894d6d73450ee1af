<html><body>
<p>Pas de droit à l'indemnité légale de licenciement : l'ancienneté est inférieure à huit mois.</p>
<p>Ancienneté : ${indemniteLegale.anneesMoisJoursAnciennete!""}</p>
</body></html>
