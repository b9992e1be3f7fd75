-- Source of IVCompatibility.db, which the build makes on the class path with sqlite3.
-- A small illustrative sample for trying the app: no clinical reference.
-- Column names are spelt as the code reads them. Class _ids run 1, 2, 3 in order; each
-- relation row has its twin the other way round.

CREATE TABLE Medicine_Class (_id INTEGER PRIMARY KEY, Title TEXT);
CREATE TABLE Medicine (_id INTEGER PRIMARY KEY, Name_cn TEXT, Name_en TEXT,
	Anothername_cn TEXT, Pinyin TEXT, PH TEXT, Pid INTEGER);
CREATE TABLE Medicine_Guide (_id INTEGER PRIMARY KEY, Use TEXT, ADR TEXT, Instructions TEXT);
CREATE TABLE Compatibility (_id INTEGER PRIMARY KEY, Pid INTEGER, InterId INTEGER);
CREATE TABLE Interdiction (_id INTEGER PRIMARY KEY, Pid INTEGER, InterId INTEGER);
CREATE TABLE Mix (_id INTEGER PRIMARY KEY, Pid INTEGER, InterId INTEGER);
CREATE TABLE Separate (_id INTEGER PRIMARY KEY, Pid INTEGER, InterId INTEGER);

INSERT INTO Medicine_Class VALUES (1, '抗感染药物');
INSERT INTO Medicine_Class VALUES (2, '心血管系统用药');
INSERT INTO Medicine_Class VALUES (3, '消化系统用药');

INSERT INTO Medicine VALUES (1, '青霉素钠', 'Penicillin Sodium', '苄青霉素', 'qingmeisuna', '注射用粉针：0.48g（80万U）；pH 5.0～7.5', 1);
INSERT INTO Medicine VALUES (2, '头孢唑林钠', 'Cefazolin Sodium', '先锋霉素Ⅴ', 'toubaozuolinna', '注射用粉针：0.5g；pH 4.5～6.0', 1);
INSERT INTO Medicine VALUES (3, '阿莫西林', 'Amoxicillin', '羟氨苄青霉素', 'amoxilin', '注射用粉针：0.5g；pH 8.0～10.0', 1);
INSERT INTO Medicine VALUES (4, '庆大霉素', 'Gentamicin', NULL, 'qingdameisu', '注射液：2ml:8万U；pH 3.5～5.5', 1);
INSERT INTO Medicine VALUES (218, '两性霉素B', 'Amphotericin B', NULL, 'liangxingmeisuB', '注射用粉针：25mg；pH 7.2～8.0', 1);
INSERT INTO Medicine VALUES (5, '多巴胺', 'Dopamine', NULL, 'duobaan', '注射液：2ml:20mg；pH 3.0～4.5', 2);
INSERT INTO Medicine VALUES (6, '肝素钠', 'Heparin Sodium', '肝素', 'gansuna', '注射液：2ml:12500U；pH 5.0～7.5', 2);
INSERT INTO Medicine VALUES (7, '地高辛', 'Digoxin', NULL, 'digaoxin', '注射液：2ml:0.5mg；pH 6.8～7.2', 2);
INSERT INTO Medicine VALUES (8, '奥美拉唑', 'Omeprazole', '洛赛克', 'aomeilazuo', '注射用粉针：40mg；pH 9.5～11.0', 3);
INSERT INTO Medicine VALUES (9, '泮托拉唑', 'Pantoprazole', NULL, 'pantuolazuo', '注射用粉针：40mg；pH 9.0～10.5', 3);

INSERT INTO Medicine_Guide VALUES (1, '示例：革兰阳性菌感染。', '示例：过敏反应。', '示例：溶解后尽快使用。');
INSERT INTO Medicine_Guide VALUES (2, '示例：敏感菌所致感染。', '示例：皮疹。', '示例：溶解后静脉滴注。');
INSERT INTO Medicine_Guide VALUES (3, '示例：敏感菌所致感染。', '示例：胃肠道反应。', '示例：现配现用。');
INSERT INTO Medicine_Guide VALUES (4, '示例：革兰阴性菌感染。', '示例：耳、肾毒性。', '示例：不宜与其他药物同瓶滴注。');
INSERT INTO Medicine_Guide VALUES (218, '示例：深部真菌感染。', '示例：寒战、高热。', '示例：单独避光缓慢滴注。');
INSERT INTO Medicine_Guide VALUES (5, '示例：休克。', '示例：心律失常。', '示例：稀释后滴注。');
INSERT INTO Medicine_Guide VALUES (6, '示例：抗凝。', '示例：出血。', '示例：按需调整剂量。');
INSERT INTO Medicine_Guide VALUES (7, '示例：心力衰竭。', '示例：心律失常。', '示例：缓慢静脉注射。');
INSERT INTO Medicine_Guide VALUES (8, '示例：消化性溃疡。', '示例：头痛。', '示例：溶解后静脉滴注。');
INSERT INTO Medicine_Guide VALUES (9, '示例：消化性溃疡。', NULL, '示例：溶解后静脉滴注。');

INSERT INTO Compatibility VALUES (1, 1, 6);
INSERT INTO Compatibility VALUES (2, 6, 1);
INSERT INTO Compatibility VALUES (3, 5, 6);
INSERT INTO Compatibility VALUES (4, 6, 5);
INSERT INTO Compatibility VALUES (5, 2, 8);
INSERT INTO Compatibility VALUES (6, 8, 2);

INSERT INTO Interdiction VALUES (1, 1, 4);
INSERT INTO Interdiction VALUES (2, 4, 1);
INSERT INTO Interdiction VALUES (3, 3, 4);
INSERT INTO Interdiction VALUES (4, 4, 3);
INSERT INTO Interdiction VALUES (5, 7, 8);
INSERT INTO Interdiction VALUES (6, 8, 7);

INSERT INTO Mix VALUES (1, 2, 6);
INSERT INTO Mix VALUES (2, 6, 2);

INSERT INTO Separate VALUES (1, 4, 6);
INSERT INTO Separate VALUES (2, 6, 4);
INSERT INTO Separate VALUES (3, 5, 9);
INSERT INTO Separate VALUES (4, 9, 5);
