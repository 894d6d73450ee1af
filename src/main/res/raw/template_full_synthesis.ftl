<html><body>
<p>Indemnité légale de licenciement : <b>${(indemniteLegale.value!0)?string["0.00"]} €</b></p>
<p>Ancienneté : ${indemniteLegale.anneesMoisJoursAnciennete!""}</p>
<p>Rémunération mensuelle de référence : ${(indemniteLegale.remunerationMensuelle!0)?string["0.00"]} €</p>
<p>Indemnité pour licenciement sans cause réelle et sérieuse : de ${((indemniteRuptureAbusive.value.min)!0)?string["0.00"]} € à ${((indemniteRuptureAbusive.value.max)!0)?string["0.00"]} €</p>
</body></html>
