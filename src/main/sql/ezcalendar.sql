-- Bundled calendar database (ezcalendar.db), built with:
--   sqlite3 target/generated-assets/ezcalendar.db < src/main/sql/ezcalendar.sql
-- One ez_calendar row per day from 01-10-2021 to 31-12-2030; a few days in
-- October/November 2021 carry sample Tamil calendar data, the rest only the
-- English date fields. quotes has one row per ez_calendar id.

PRAGMA user_version = 2;
BEGIN;

DROP TABLE IF EXISTS ez_calendar;
DROP TABLE IF EXISTS quotes;

CREATE TABLE ez_calendar (
  id INTEGER PRIMARY KEY,
  date TEXT NOT NULL DEFAULT '', tamilYear TEXT NOT NULL DEFAULT '', tamilMonth TEXT NOT NULL DEFAULT '', tamilDate TEXT NOT NULL DEFAULT '',
  englishMonth TEXT NOT NULL DEFAULT '', englishDay TEXT NOT NULL DEFAULT '', sunShine TEXT NOT NULL DEFAULT '', sunSet TEXT NOT NULL DEFAULT '',
  moonShine TEXT NOT NULL DEFAULT '', moonSet TEXT NOT NULL DEFAULT '', chandhirastamam TEXT NOT NULL DEFAULT '', samaNookuNaal TEXT NOT NULL DEFAULT '',
  peerai TEXT NOT NULL DEFAULT '', star TEXT NOT NULL DEFAULT '', yoogam TEXT NOT NULL DEFAULT '', goodTimeMrg TEXT NOT NULL DEFAULT '',
  goodTimeEve TEXT NOT NULL DEFAULT '', gowriGoodTimeMrg TEXT NOT NULL DEFAULT '', gowriGoodTimeEve TEXT NOT NULL DEFAULT '', karanam TEXT NOT NULL DEFAULT '',
  thidhi TEXT NOT NULL DEFAULT '', soolam TEXT NOT NULL DEFAULT '', parriKaram TEXT NOT NULL DEFAULT '', festival TEXT NOT NULL DEFAULT '',
  kiruthikai TEXT NOT NULL DEFAULT '', shasti TEXT NOT NULL DEFAULT '', prathdhosam TEXT NOT NULL DEFAULT '', sangadakharaSadhurthi TEXT NOT NULL DEFAULT '',
  yegadhasi TEXT NOT NULL DEFAULT '', sivaRathri TEXT NOT NULL DEFAULT '', ashtami TEXT NOT NULL DEFAULT '', navami TEXT NOT NULL DEFAULT '',
  kariNaal TEXT NOT NULL DEFAULT '',
  mookurthaNaal INTEGER NOT NULL DEFAULT 0,
  measam TEXT NOT NULL DEFAULT '', risapam TEXT NOT NULL DEFAULT '', mithunam TEXT NOT NULL DEFAULT '', kadakam TEXT NOT NULL DEFAULT '',
  simmam TEXT NOT NULL DEFAULT '', kanni TEXT NOT NULL DEFAULT '', thulam TEXT NOT NULL DEFAULT '', viruchigam TEXT NOT NULL DEFAULT '',
  thanusu TEXT NOT NULL DEFAULT '', makaram TEXT NOT NULL DEFAULT '', kumbam TEXT NOT NULL DEFAULT '', meenam TEXT NOT NULL DEFAULT '',
  rahuKaalam TEXT NOT NULL DEFAULT '', yemagandam TEXT NOT NULL DEFAULT '', kuligai TEXT NOT NULL DEFAULT '', regional TEXT NOT NULL DEFAULT '',
  starNeram TEXT NOT NULL DEFAULT '', thidhiNeram TEXT NOT NULL DEFAULT '', year TEXT NOT NULL DEFAULT '', sadhurthi TEXT NOT NULL DEFAULT ''
);

-- Every day, ids 1..N in date order (id 1 = 01-10-2021).
WITH RECURSIVE days(n, d) AS (
  SELECT 1, '2021-10-01'
  UNION ALL
  SELECT n + 1, date(d, '+1 day') FROM days WHERE d < '2030-12-31'
)
INSERT INTO ez_calendar (id, date, englishMonth, englishDay, year)
SELECT n,
  strftime('%d-%m-%Y', d),
  CASE strftime('%m', d)
    WHEN '01' THEN 'January' WHEN '02' THEN 'February' WHEN '03' THEN 'March'
    WHEN '04' THEN 'April' WHEN '05' THEN 'May' WHEN '06' THEN 'June'
    WHEN '07' THEN 'July' WHEN '08' THEN 'August' WHEN '09' THEN 'September'
    WHEN '10' THEN 'October' WHEN '11' THEN 'November' ELSE 'December' END,
  CASE strftime('%w', d)
    WHEN '0' THEN 'Sunday' WHEN '1' THEN 'Monday' WHEN '2' THEN 'Tuesday'
    WHEN '3' THEN 'Wednesday' WHEN '4' THEN 'Thursday' WHEN '5' THEN 'Friday'
    ELSE 'Saturday' END,
  strftime('%Y', d)
FROM days;

-- Sample days. Tamil months 2021: Purattasi to 17-10, Aippasi 18-10 to 16-11,
-- Karthigai from 17-11. Star/thithi times are approximate (Chennai sunrise).
-- 06-10-2021: Mahalaya Amavasai
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='புரட்டாசி', tamilDate='20', sunShine='5.58', sunSet='5.56',
  star='அஸ்தம்', starNeram='இரவு 11.22 வரை', thidhi='அமாவாசை', thidhiNeram='மாலை 4.39 வரை',
  yoogam='சித்த யோகம்', karanam='நாகவம்', chandhirastamam='சதயம், பூரட்டாதி',
  festival='மகாளய அமாவாசை', peerai='amavasai'
WHERE date='06-10-2021';
-- 09-10-2021: Sadhurthi
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='புரட்டாசி', tamilDate='23', sunShine='5.58', sunSet='5.54',
  star='விசாகம்', starNeram='மாலை 4.48 வரை', thidhi='திருதியை', thidhiNeram='காலை 7.51 வரை',
  yoogam='அமிர்த யோகம்', karanam='கரசை', chandhirastamam='உத்திரட்டாதி, ரேவதி',
  sadhurthi='1'
WHERE date='09-10-2021';
-- 13-10-2021: Durgashtami
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='புரட்டாசி', tamilDate='27', sunShine='5.59', sunSet='5.51',
  star='பூராடம்', starNeram='காலை 10.17 வரை', thidhi='அஷ்டமி', thidhiNeram='இரவு 8.07 வரை',
  yoogam='சித்த யோகம்', karanam='பத்திரை', chandhirastamam='கார்த்திகை, ரோகிணி',
  festival='துர்காஷ்டமி', ashtami='1'
WHERE date='13-10-2021';
-- 28-10-2021: the month's second Ashtami
UPDATE ez_calendar SET ashtami='1' WHERE date='28-10-2021';
-- 14-10-2021: Ayudha / Saraswathi Puja
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='புரட்டாசி', tamilDate='28', sunShine='5.59', sunSet='5.51',
  star='உத்திராடம்', starNeram='காலை 9.34 வரை', thidhi='நவமி', thidhiNeram='மாலை 6.52 வரை',
  yoogam='சித்த யோகம்', karanam='பாலவம்', chandhirastamam='திருவாதிரை, புனர்பூசம்',
  festival='ஆயுத பூஜை, சரஸ்வதி பூஜை', navami='1'
WHERE date='14-10-2021';
-- 16-10-2021: Ekadasi
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='புரட்டாசி', tamilDate='30', sunShine='5.59', sunSet='5.50',
  star='அவிட்டம்', starNeram='காலை 9.23 வரை', thidhi='ஏகாதசி', thidhiNeram='மாலை 5.40 வரை',
  yoogam='அமிர்த யோகம்', karanam='பத்திரை', chandhirastamam='பூசம், ஆயில்யம்',
  yegadhasi='1'
WHERE date='16-10-2021';
-- 17-10-2021: last day of Purattasi; Pradosham (sivaRathri 2 is a placeholder)
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='புரட்டாசி', tamilDate='31', sunShine='5.59', sunSet='5.49',
  star='சதயம்', starNeram='காலை 9.54 வரை', thidhi='துவாதசி', thidhiNeram='மாலை 5.42 வரை',
  yoogam='சித்த யோகம்', karanam='பாலவம்', chandhirastamam='பூசம், ஆயில்யம்',
  prathdhosam='1', sivaRathri='2'
WHERE date='17-10-2021';
-- 20-10-2021: Aippasi 3, Pournami
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='ஐப்பசி', tamilDate='3', sunShine='6.00', sunSet='5.48',
  star='ரேவதி', starNeram='மதியம் 2.03 வரை', thidhi='பௌர்ணமி', thidhiNeram='இரவு 8.29 வரை',
  yoogam='அமிர்த யோகம்', karanam='பத்திரை', chandhirastamam='மகம், பூரம்',
  festival='அன்னாபிஷேகம்', peerai='pournami', mookurthaNaal=1
WHERE date='20-10-2021';
-- 23-10-2021: Kiruthikai; Aippasi 6 is a Kari Naal
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='ஐப்பசி', tamilDate='6', sunShine='6.00', sunSet='5.46',
  star='கார்த்திகை', starNeram='இரவு 9.56 வரை', thidhi='திருதியை', thidhiNeram='இரவு 3.06 வரை',
  yoogam='சித்த யோகம்', karanam='வணிசை', chandhirastamam='சுவாதி, விசாகம்',
  kiruthikai='1', kariNaal='1'
WHERE date='23-10-2021';
-- 24-10-2021: Sankatahara Chathurthi
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='ஐப்பசி', tamilDate='7', sunShine='6.00', sunSet='5.46',
  star='ரோகிணி', starNeram='இரவு 1.04 வரை', thidhi='சதுர்த்தி', thidhiNeram='அதிகாலை 5.47 வரை',
  yoogam='மரண யோகம்', karanam='பவம்', chandhirastamam='சுவாதி, விசாகம்',
  sangadakharaSadhurthi='1'
WHERE date='24-10-2021';
-- 03-11-2021: Masa Sivarathri
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='ஐப்பசி', tamilDate='17', sunShine='6.03', sunSet='5.42',
  star='அஸ்தம்', starNeram='காலை 10.01 வரை', thidhi='திரயோதசி', thidhiNeram='காலை 9.07 வரை',
  yoogam='சித்த யோகம்', karanam='வணிசை', chandhirastamam='சதயம், பூரட்டாதி',
  festival='நரக சதுர்த்தசி', sivaRathri='1'
WHERE date='03-11-2021';
-- 04-11-2021: Deepavali, Amavasai
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='ஐப்பசி', tamilDate='18', sunShine='6.03', sunSet='5.42',
  star='சித்திரை', starNeram='காலை 7.46 வரை', thidhi='அமாவாசை', thidhiNeram='இரவு 2.49 வரை',
  yoogam='அமிர்த யோகம்', karanam='சதுஷ்பாதம்', chandhirastamam='உத்திரட்டாதி, ரேவதி',
  festival='தீபாவளி', peerai='amavasai'
WHERE date='04-11-2021';
-- 09-11-2021: Kanda Sashti
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='ஐப்பசி', tamilDate='23', sunShine='6.05', sunSet='5.41',
  star='பூராடம்', starNeram='மாலை 4.59 வரை', thidhi='பஞ்சமி', thidhiNeram='காலை 10.37 வரை',
  yoogam='சித்த யோகம்', karanam='பாலவம்', chandhirastamam='கார்த்திகை, ரோகிணி',
  festival='கந்த சஷ்டி, சூரசம்ஹாரம்', shasti='1'
WHERE date='09-11-2021';
-- 19-11-2021: Karthigai Deepam, Pournami (lunar eclipse)
UPDATE ez_calendar SET
  tamilYear='பிலவ', tamilMonth='கார்த்திகை', tamilDate='3', sunShine='6.10', sunSet='5.40',
  star='கார்த்திகை', starNeram='அதிகாலை 4.32 வரை', thidhi='பௌர்ணமி', thidhiNeram='மதியம் 2.30 வரை',
  yoogam='சித்த யோகம்', karanam='பவம்', chandhirastamam='உத்திரம், அஸ்தம்',
  festival='திருக்கார்த்திகை தீபம்', peerai='pournami', kiruthikai='2'
WHERE date='19-11-2021';

-- Weekday-fixed values for the sample days.
CREATE TEMP TABLE weekday_times (
  day, rahuKaalam, yemagandam, kuligai, soolam, parriKaram,
  goodTimeMrg, goodTimeEve, gowriGoodTimeMrg, gowriGoodTimeEve
);
INSERT INTO weekday_times VALUES
  ('Sunday',    '4.30 - 6.00',   '12.00 - 1.30',  '3.00 - 4.30',   'மேற்கு',  'வெல்லம்', '7.45 - 8.45',   '3.15 - 4.15', '10.45 - 11.45', '1.30 - 2.30'),
  ('Monday',    '7.30 - 9.00',   '10.30 - 12.00', '1.30 - 3.00',   'கிழக்கு', 'தயிர்',   '6.15 - 7.15',   '4.45 - 5.45', '9.15 - 10.15',  '7.30 - 8.30'),
  ('Tuesday',   '3.00 - 4.30',   '9.00 - 10.30',  '12.00 - 1.30',  'வடக்கு',  'பால்',    '7.45 - 8.45',   '4.45 - 5.45', '10.45 - 11.45', '7.30 - 8.30'),
  ('Wednesday', '12.00 - 1.30',  '7.30 - 9.00',   '10.30 - 12.00', 'வடக்கு',  'பால்',    '9.15 - 10.15',  '4.45 - 5.45', '10.45 - 11.45', '6.30 - 7.30'),
  ('Thursday',  '1.30 - 3.00',   '6.00 - 7.30',   '9.00 - 10.30',  'தெற்கு',  'தைலம்',   '10.45 - 11.45', '6.30 - 7.30', '12.15 - 1.15',  '6.30 - 7.30'),
  ('Friday',    '10.30 - 12.00', '3.00 - 4.30',   '7.30 - 9.00',   'மேற்கு',  'வெல்லம்', '9.15 - 10.15',  '4.45 - 5.45', '12.15 - 1.15',  '6.30 - 7.30'),
  ('Saturday',  '9.00 - 10.30',  '1.30 - 3.00',   '6.00 - 7.30',   'கிழக்கு', 'தயிர்',   '7.45 - 8.45',   '4.45 - 5.45', '10.45 - 11.45', '9.30 - 10.30');
UPDATE ez_calendar SET
  (rahuKaalam, yemagandam, kuligai, soolam, parriKaram,
   goodTimeMrg, goodTimeEve, gowriGoodTimeMrg, gowriGoodTimeEve) =
  (SELECT rahuKaalam, yemagandam, kuligai, soolam, parriKaram,
          goodTimeMrg, goodTimeEve, gowriGoodTimeMrg, gowriGoodTimeEve
   FROM weekday_times WHERE day = englishDay)
WHERE tamilMonth <> '';

-- Rasi lines for the sample days: twelve words rotated by id.
CREATE TEMP TABLE rasi_words (i INTEGER PRIMARY KEY, w TEXT);
INSERT INTO rasi_words VALUES
  (0, 'லாபம்'), (1, 'நன்மை'), (2, 'வெற்றி'), (3, 'அமைதி'), (4, 'பணவரவு'), (5, 'உதவி'),
  (6, 'சிரமம்'), (7, 'கவனம்'), (8, 'பயணம்'), (9, 'மகிழ்ச்சி'), (10, 'நட்பு'), (11, 'பொறுமை');
UPDATE ez_calendar SET
  measam     = (SELECT w FROM rasi_words WHERE i = (id + 0) % 12),
  risapam    = (SELECT w FROM rasi_words WHERE i = (id + 1) % 12),
  mithunam   = (SELECT w FROM rasi_words WHERE i = (id + 2) % 12),
  kadakam    = (SELECT w FROM rasi_words WHERE i = (id + 3) % 12),
  simmam     = (SELECT w FROM rasi_words WHERE i = (id + 4) % 12),
  kanni      = (SELECT w FROM rasi_words WHERE i = (id + 5) % 12),
  thulam     = (SELECT w FROM rasi_words WHERE i = (id + 6) % 12),
  viruchigam = (SELECT w FROM rasi_words WHERE i = (id + 7) % 12),
  thanusu    = (SELECT w FROM rasi_words WHERE i = (id + 8) % 12),
  makaram    = (SELECT w FROM rasi_words WHERE i = (id + 9) % 12),
  kumbam     = (SELECT w FROM rasi_words WHERE i = (id + 10) % 12),
  meenam     = (SELECT w FROM rasi_words WHERE i = (id + 11) % 12)
WHERE tamilMonth <> '';

-- One quote per calendar day, cycling through six Thirukkural couplets:
-- quote k = (id - 1) % 6.
CREATE TABLE quotes (id INTEGER PRIMARY KEY, author TEXT, q_txt TEXT);
WITH kural(k, q_txt) AS (VALUES
  (0, 'அகர முதல எழுத்தெல்லாம் ஆதி' || char(10) || 'பகவன் முதற்றே உலகு.'),
  (1, 'கற்க கசடறக் கற்பவை கற்றபின்' || char(10) || 'நிற்க அதற்குத் தக.'),
  (2, 'தொட்டனைத் தூறும் மணற்கேணி மாந்தர்க்குக்' || char(10) || 'கற்றனைத் தூறும் அறிவு.'),
  (3, 'இனிய உளவாக இன்னாத கூறல்' || char(10) || 'கனியிருப்பக் காய்கவர்ந் தற்று.'),
  (4, 'இன்னாசெய் தாரை ஒறுத்தல் அவர்நாண' || char(10) || 'நன்னயஞ் செய்து விடல்.'),
  (5, 'எப்பொருள் யார்யார்வாய்க் கேட்பினும் அப்பொருள்' || char(10) || 'மெய்ப்பொருள் காண்ப தறிவு.')
)
INSERT INTO quotes (id, author, q_txt)
SELECT e.id, 'திருவள்ளுவர்', kural.q_txt
FROM ez_calendar e JOIN kural ON kural.k = (e.id - 1) % 6
ORDER BY e.id;

COMMIT;
