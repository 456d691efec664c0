CREATE TABLE System_Body (systemid INTEGER, systemname TEXT, BodyTitle TEXT, SystemBody TEXT, mname TEXT, mnumeric INTEGER, comment TEXT NOT NULL DEFAULT '', Fav INTEGER, investigation_Fav INTEGER);
INSERT INTO System_Body VALUES (1, 'النظام الأول', 'الباب الأول', 'نص المادة الأولى.', 'المادة 1', 1, '', NULL, 1);
INSERT INTO System_Body VALUES (1, 'النظام الأول', 'الباب الأول', 'نص المادة الثانية، وهو نص تجريبي أطول من خمسين حرفاً فيظهر مختصراً في القائمة.', 'المادة 2', 2, '', NULL, 1);
INSERT INTO System_Body VALUES (1, 'النظام الأول', 'الباب الأول', 'نص المادة الثالثة.', 'المادة 3', 3, '', NULL, 1);
INSERT INTO System_Body VALUES (2, 'النظام الثاني', 'الباب الثاني', 'نص المادة الأولى من النظام الثاني.', 'المادة 1', 1, '', NULL, NULL);
