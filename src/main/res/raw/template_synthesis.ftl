<html><body>
<p>Indemnité légale de licenciement : <b>${(indemniteLegale.value!0)?string["0.00"]} €</b></p>
<p>Ancienneté : ${indemniteLegale.anneesMoisJoursAnciennete!""}</p>
<p>Rémunération mensuelle de référence : ${(indemniteLegale.remunerationMensuelle!0)?string["0.00"]} €</p>
<p><a href="product://com.syroto.allowance.light.synthesis.level.1">Obtenir la synthèse complète</a></p>
</body></html>
