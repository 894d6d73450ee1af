<html><body>
<p>Pas de droit à l'indemnité légale de licenciement : l'ancienneté est inférieure à huit mois.</p>
<p>Ancienneté : ${indemniteLegale.anneesMoisJoursAnciennete!""}</p>
<p><a href="product://com.syroto.allowance.light.synthesis.level.1">Obtenir la synthèse complète</a></p>
</body></html>
